/*
 * Holds the fixed element names and attribute names that the XML parser compares against when it
 * reads engine files. The class has no methods or state, only public static final String fields,
 * so callers read it only through static references. Each field is a compile-time constant, so
 * javac copies its value into every class that uses it, and a changed value here reaches a caller
 * only once that caller is recompiled. Several fields in different groups share one value, noted
 * where they occur, so a string that matches one of them matches the other too.
 */
package cn.alrelio.ldengine;

/**
 * Collection of tags(<,>,</,/>, etc..) and attributes(attr="value").
 * It's used for XML parser to recognize different type of elements of xml
 * files.
 */
public final class Dictionary {
	/**
	 * Typeface names, each compared as one exact, case-sensitive string, so "BoldItalic" is its
	 * own value and not "Bold" joined with "Italic".
	 */
	public final static String TAG_TYPEFACE_MONOSPACE = "Monospace";
	public final static String TAG_TYPEFACE_SERIF = "Serif";
	public final static String TAG_TYPEFACE_SANS_SERIF = "SansSerif";
	public final static String TAG_TYPEFACE_BOLD = "Bold";
	public final static String TAG_TYPEFACE_ITALIC = "Italic";
	public final static String TAG_TYPEFACE_BOLD_ITALIC = "BoldItalic";
	public final static String TAG_TYPEFACE_DEFAULT_BOLD = "DefaultBold";
	/**
	 * "Normal" and "Default" here are the same text as TAG_TYPE_NORMAL and TAG_TYPE_DEFAULT below,
	 * so a string equal to one also equals the other, and a switch over strings cannot list both
	 * as separate case labels.
	 */
	public final static String TAG_TYPEFACE_NORMAL = "Normal";
	public final static String TAG_TYPEFACE_DEFAULT = "Default";

	/**
	 * Every value in this group, the next group and the particle modifier group ends with
	 * "Modifier", the text of TAG_UPPERCASE_MODIFIER, so an endsWith test on that suffix accepts
	 * all of them, particle modifiers included.
	 */
	public final static String TAG_MODIFIER_LOOP = "LoopEntityModifier";
	public final static String TAG_MODIFIER_SEQUENCE = "SequenceEntityModifier";
	public final static String TAG_MODIFIER_PATH = "PathModifier";
	public final static String TAG_MODIFIER_PARALLEL = "ParallelEntityModifier";

	public final static String TAG_MODIFIER_ALPHA = "AlphaModifier";
	public final static String TAG_MODIFIER_COLOR = "ColorModifier";
	public final static String TAG_MODIFIER_DELAY = "DelayModifier";
	public final static String TAG_MODIFIER_MOVE = "MoveModifier";
	/**
	 * MoveModifier, MoveByModifier and MoveToModifier all start with "Move", so a
	 * startsWith("Move") test cannot tell them apart; only an exact equals can.
	 */
	public final static String TAG_MODIFIER_MOVEBY = "MoveByModifier";
	public final static String TAG_MODIFIER_MOVETO = "MoveToModifier";
	public final static String TAG_MODIFIER_ROTATION = "RotationModifier";
	public final static String TAG_MODIFIER_SCALE = "ScaleModifier";
	public final static String TAG_MODIFIER_SKEW = "SkewModifier";

	// particle
	public final static String TAG_MODIFIER_COLOR_PARTICLE = "ColorParticleModifier";
	/**
	 * The particle modifiers carry "Particle", the text of TAG_UPPERCASE_PARTICLE, before the
	 * "Modifier" suffix, which is what separates them by content from the entity modifiers above.
	 */
	public final static String TAG_MODIFIER_ALPHA_PARTICLE = "AlphaParticleModifier";
	public final static String TAG_MODIFIER_ROTATION_PARTICLE = "RotationParticleModifier";
	public final static String TAG_MODIFIER_SCALE_PARTICLE = "ScaleParticleModifier";

	public final static String TAG_MODIFIER_OFF_CAMERA_EXPIRE_PARTICLE = "OffCameraExpireParticleModifier";

	/**
	 * Emitter tag names all contain "Particle" and end in "Emitter"; CircleParticleEmitter and
	 * CircleOutlineParticleEmitter differ only in the middle word "Outline", and the two rectangle
	 * values differ the same way.
	 */
	public final static String TAG_EMITTER_POINT_PARTICLE = "PointParticleEmitter";
	public final static String TAG_EMITTER_CIRCLE_PARTICLE = "CircleParticleEmitter";
	public final static String TAG_EMITTER_CIRCLE_OUTLINE = "CircleOutlineParticleEmitter";
	public final static String TAG_EMITTER_RECETANGLE_PARTICLE = "RectangleParticleEmitter";
	public final static String TAG_EMITTER_RECETANGLE_OUTLINE = "RectangleOutlineParticleEmitter";

	/**
	 * Initializer tag names all end in "Initializer"; AlphaInitializer is the one value here
	 * without "Particle" in it, so a test requiring both words misses it.
	 */
	public final static String TAG_INITILIZE_COLOR_PARTICLE = "ColorParticleInitializer";
	public final static String TAG_INITILIZE_ACC_PARTICLE = "AccelerationParticleInitializer";
	public final static String TAG_INITILIZE_ALPHA = "AlphaInitializer";
	public final static String TAG_INITILIZE_GRAVITY_PARTICLE = "GravityParticleInitializer";
	public final static String TAG_INITILIZE_SCALE_PARTICLE = "ScaleParticleInitializer";
	public final static String TAG_INITILIZE_ROTATION_PARTICLE = "RotationParticleInitializer";
	public final static String TAG_INITILIZE_VEL_PARTICLE = "VelocityParticleInitializer";
	public final static String TAG_INITILIZE_BLEND_FUNCTION_PARTICLE = "BlendFunctionParticleInitializer";
	public final static String TAG_INITILIZE_EXPIRE_PARTICLE = "ExpireParticleInitializer";

	// attrs
	public final static String ATTR_MIN_RATE = "minRate";
	/**
	 * Attribute keys in this stretch come in min/max pairs that differ only in the prefix, for
	 * example minRate and maxRate.
	 */
	public final static String ATTR_MAX_RATE = "maxRate";

	public final static String ATTR_MAX_COUNT = "maxCount";

	/**
	 * The keys spell the axis-bearing word out in full, such as minVelocityX and maxAccelerationY,
	 * while the constant names shorten it to VEL and ACC.
	 */
	public final static String ATTR_MIN_VEL_X = "minVelocityX";
	public final static String ATTR_MIN_VEL_Y = "minVelocityY";
	public final static String ATTR_MAX_VEL_X = "maxVelocityX";
	public final static String ATTR_MAX_VEL_Y = "maxVelocityY";

	public final static String ATTR_MAX_ACC_X = "maxAccelerationX";
	public final static String ATTR_MAX_ACC_Y = "maxAccelerationY";
	public final static String ATTR_MIN_ACC_X = "minAccelerationX";
	public final static String ATTR_MIN_ACC_Y = "minAccelerationY";

	public final static String ATTR_MIN_ALPHA = "minAlpha";
	public final static String ATTR_MAX_ALPHA = "maxAlpha";
	public final static String ATTR_MIN_RED = "minRed";
	public final static String ATTR_MAX_RED = "maxRed";
	public final static String ATTR_MIN_BLUE = "minBlue";
	public final static String ATTR_MAX_BLUE = "maxBlue";
	public final static String ATTR_MIN_GREEN = "minGreen";
	public final static String ATTR_MAX_GREEN = "maxGreen";

	public final static String ATTR_MIN_SCALE = "minScale";
	public final static String ATTR_MAX_SCALE = "maxScale";

	public final static String ATTR_MIN_ROTATION = "minRotation";
	public final static String ATTR_MAX_ROTATION = "maxRotation";

	public final static String ATTR_MIN_TIME = "minTime";
	public final static String ATTR_MAX_TIME = "maxTime";

	public final static String ATTR_DURATION = "duration";

	public final static String ATTR_LOOP = "loop";

	public final static String ATTR_SRC = "src";

	public final static String ATTR_RESOURCES = "resources";

	public final static String ATTR_ENGINE_VERSION = "engver";

	/**
	 * These two keys are all lowercase, unlike the camelCase keys around them, so a key written as
	 * xDistance would not equal ATTR_X_DISTANCE under String.equals.
	 */
	public final static String ATTR_X_DISTANCE = "xdistance";
	public final static String ATTR_Y_DISTANCE = "ydistance";
	public final static String ATTR_X = "x";
	public final static String ATTR_Y = "y";

	public final static String ATTR_FACTOR = "factor";
	public final static String ATTR_FROM_ROTATION = "fromRotation";
	public final static String ATTR_TO_ROTATION = "toRotation";

	/**
	 * Same value as ATTR_CLICK_EACH_DURATION, so both constants match the one attribute name
	 * "eachDuration".
	 */
	public final static String ATTR_EACH_DURATION = "eachDuration";

	public final static String ATTR_TYPE = "type";
	public final static String ATTR_ID = "id";
	public final static String ATTR_FROM_RED = "fromRed";
	public final static String ATTR_FROM_GREEN = "fromGreen";
	public final static String ATTR_FROM_BLUE = "fromBlue";
	public final static String ATTR_FROM_ALPHA = "fromAlpha";

	public final static String ATTR_FROM_SCALE = "fromScale";

	public final static String ATTR_FROM_TIME = "fromTime";

	public final static String ATTR_TO_RED = "toRed";
	public final static String ATTR_TO_GREEN = "toGreen";
	public final static String ATTR_TO_BLUE = "toBlue";
	public final static String ATTR_TO_ALPHA = "toAlpha";

	public final static String ATTR_COLOR = "color";

	public final static String ATTR_TO_SCALE = "toScale";

	/**
	 * Same values as ATTR_CLICK_LAST_INDEX and ATTR_CLICK_FIRST_INDEX further down.
	 */
	public final static String ATTR_LAST_INDEX = "lastIndex";
	public final static String ATTR_FIRST_INDEX = "firstIndex";

	public final static String ATTR_ROTATE = "rotate";
	public final static String ATTR_SCALE = "scale";

	public final static String ATTR_TO_TIME = "toTime";

	/**
	 * Same text as TAG_FONT, so "font" matches both the attribute constant and the tag constant.
	 */
	public final static String ATTR_FONT = "font";
	
	public final static String ATTR_SIZE = "size";
	public final static String ATTR_WIDTH = "width";
	public final static String ATTR_HEIGHT = "height";
	
	public final static String ATTR_VALUE_1 = "value1";
	public final static String ATTR_VALUE_2 = "value2";
	
	public final static String ATTR_FORMAT = "format";
	
	public final static String ATTR_IMG = "img";
	
	public final static String ATTR_COL = "col";
	public final static String ATTR_ROW = "row";
	
	/**
	 * Same text as TAG_MANIFEST_NAME.
	 */
	public final static String ATTR_NAME = "name";
	
	/**
	 * Each pair holds one word in two cases; String.equals matches only one spelling, while
	 * equalsIgnoreCase matches both.
	 */
	public final static String TAG_UPPERCASE_MODIFIER = "Modifier";
	public final static String TAG_LOWWERCASE_MODIFIER  = "modifier";
	
	public final static String TAG_UPPERCASE_PARTICLE = "Particle";
	public final static String TAG_LOWWERCASE_PARTICLE  = "particle";

	public final static String TAG_LOWWERCASE_ANIMATION  = "animation";
	public final static String TAG_LOWWERCASE_BOTH  = "both";
	
	public static final String ATTR_BACKGROUND_FITHEIGHT = "fitHeight";
	
	/**
	 * Differs from TAG_BACKGROUND both in text and in case;
	 * "AutoParallaxBackground".equals("background") is false, and endsWith("background") is false
	 * too because of the capital B.
	 */
	public final static String TAG_BACKGROUND_AUTOPARALLAX 	= "AutoParallaxBackground";

	/**
	 * Scene element tags are lowercase, unlike capitalised tags such as "Sprite"; TAG_FONT repeats
	 * the value of ATTR_FONT.
	 */
	public final static String TAG_ACTION 				= "action";
	public final static String TAG_DECORATION 			= "decoration";
	public final static String TAG_LIGHTER				= "lighter";
	public final static String TAG_EFFECT 				= "effect";
	public final static String TAG_CAMERA 				= "camera";
	public final static String TAG_FONT 				= "font";

	public final static String TAG_CLOCK 				= "clock";
	public final static String TAG_OPTIONS 				= "options";
	/**
	 * "unlock" is a prefix of "unlocker" and "locker" is its suffix, so startsWith, endsWith or
	 * contains checks confuse these three; only equals separates them.
	 */
	public final static String TAG_LOCKER 				= "locker";
	public final static String TAG_UNLOCKER 			= "unlocker";
	public final static String TAG_UNLOCK 				= "unlock";
	public final static String TAG_GONE_DELAY 			= "goneDelay";
	public final static String TAG_JALDERA 				= "jaldera";
	public final static String TAG_TEXT 				= "text";
	public final static String TAG_BACKGROUND 			= "background";
	public final static String TAG_FORUM 				= "forum";

	/**
	 * "effect" is a suffix of "toucheffect", so endsWith(TAG_EFFECT) is true for both values.
	 */
	public final static String TAG_TOUCH_EFFECT 		= "toucheffect";

	/**
	 * Its first letter is lowercase while the initializer tags above end in "Initializer", so
	 * "ColorParticleInitializer".endsWith(TAG_INITIALIZE) is false, as it is for every value in
	 * that group.
	 */
	public final static String TAG_INITIALIZE 			= "initializer";

	/**
	 * These values and TAG_SPRITE are capitalised, while VALUE_DECORATION_SPRITE is "sprite";
	 * "Sprite".equals("sprite") is false, so the case decides which constant matches.
	 */
	public final static String VALUE_SPRITE_STATIC 		= "Static";
	public final static String VALUE_SPRITE_ANIMATED 	= "Animated";
	public final static String TAG_SPRITE 				= "Sprite";

	/**
	 * TAG_TYPE_NORMAL and TAG_TYPE_DEFAULT share their values with the typeface constants of the
	 * same words.
	 */
	public final static String TAG_TYPE_CENTER 			= "Center";
	public final static String TAG_TYPE_LEFT 			= "Left";
	public final static String TAG_TYPE_NORMAL 			= "Normal";
	public final static String TAG_TYPE_TICKER 			= "Ticker";
	public final static String TAG_TYPE_DEFAULT 		= "Default";
	public final static String TAG_TYPE_RIGHT 			= "Right";

	public final static String ATTR_CLICK 				= "click";
	public final static String ATTR_CLICK_EVENT 		= "event";

	/**
	 * Duplicates of ATTR_FIRST_INDEX and ATTR_LAST_INDEX; either name yields the same string.
	 */
	public final static String ATTR_CLICK_FIRST_INDEX 	= "firstIndex";
	public final static String ATTR_CLICK_LAST_INDEX 	= "lastIndex";

	public final static String ATTR_CLICK_EACH_LINK 		= "link";
	public final static String ATTR_CLICK_EACH_STOPMODIFIER 		= "stopModifier";
	public final static String ATTR_CLICK_EACH_TRIGGERMODEL 		= "triggerModel";
	public final static String ATTR_CLICK_EACH_DURATION 		= "eachDuration";

	/**
	 * "loop" (ATTR_LOOP) is a prefix of "loopCount", so only an exact comparison keeps the two
	 * keys apart.
	 */
	public final static String ATTR_CLICK_LOOPCOUNT 	= "loopCount";

	public final static String VALUE_DECORATION_SPRITE 	= "sprite";
	public final static String VALUE_DECORATION_RECTANGLE_BAR = "rectanglebar";

	/**
	 * Manifest tag names; TAG_MANIFEST_NAME shares "name" with ATTR_NAME, and the constant
	 * TAG_MANIFEST_UUID holds the shorter value "uid".
	 */
	public final static String TAG_MANIFEST_PROFILE = "profile";
	public final static String TAG_MANIFEST_LABELS = "labels";
	public final static String TAG_MANIFEST_NAME = "name";
	public final static String TAG_MANIFEST_UUID = "uid";
	public final static String TAG_MANIFEST_PUBLIC_DATE = "publicDate";
	public final static String TAG_MANIFEST_AUTHOR = "author";

	public final static String TAG_MANIFEST_ICON = "icon";

	/** animation */
	public final static String ATTR_P_X 				= "pX";
	/**
	 * Every animation key is "p" followed by a capitalised word, which keeps it distinct from the
	 * unprefixed keys; for example "pSize" never equals ATTR_SIZE's "size", nor "pX" ATTR_X's "x".
	 */
	public final static String ATTR_P_Y 				= "pY";
	public final static String ATTR_P_SIZE 				= "pSize";
	public final static String ATTR_P_HEIGHT 			= "pHeight";
	public final static String ATTR_P_TEXTUREHEIGHT		= "pTextureHeight";
	public final static String ATTR_P_WIDTH 			= "pWidth";
	public final static String ATTR_P_TEXTUREWIDTH 		= "pTextureWidth";
	public final static String ATTR_P_STYLE 			= "pStyle";
	public final static String ATTR_P_TYPE 				= "pType";
	public final static String ATTR_P_SRC 				= "pSrc";
	public final static String ATTR_P_CHARACTERSPERSECOND	= "pCharactersPerSecond";
	public final static String ATTR_P_CONTENT 			= "pContent";
	public final static String ATTR_P_FONTTYPE 			= "pFontType";
	public final static String ATTR_P_FONTCOLOR 		= "pFontColor";
	public final static String ATTR_P_FAMILY 			= "pFamily";
	public final static String ATTR_P_REVERSE 			= "pReverse";
	public final static String ATTR_P_ALIGN 			= "pAlign";
	public final static String ATTR_P_RADIUS_X 			= "pRadiusX";
	public final static String ATTR_P_CENTER_X 			= "pCenterX";
	public final static String ATTR_P_CENTER_Y 			= "pCenterY";
	/**
	 * From and to keys pair by the same suffix, pFromX with pToX through pFromAlpha with pToAlpha,
	 * so each start key has an end key with the same remainder.
	 */
	public final static String ATTR_P_FROM_X 			= "pFromX";
	public final static String ATTR_P_FROM_Y 			= "pFromY";
	public final static String ATTR_P_FROM_SCALE_X		= "pFromScaleX";
	public final static String ATTR_P_FROM_SCALE_Y		= "pFromScaleY";
	public final static String ATTR_P_FROM_SKEW_X		= "pFromSkewX";
	public final static String ATTR_P_FROM_SKEW_Y		= "pFromSkewY";
	public final static String ATTR_P_FROM_ROTATION		= "pFromRotation";
	public final static String ATTR_P_FROM_COLOR 		= "pFromColor";
	public final static String ATTR_P_FROM_ALPHA 		= "pFromAlpha";
	public final static String ATTR_P_DURATION 			= "pDuration";
	public final static String ATTR_P_TO_X 				= "pToX";
	public final static String ATTR_P_TO_Y 				= "pToY";
	public final static String ATTR_P_TO_SCALE_X		= "pToScaleX";
	public final static String ATTR_P_TO_SCALE_Y		= "pToScaleY";
	public final static String ATTR_P_TO_SKEW_X			= "pToSkewX";
	public final static String ATTR_P_TO_SKEW_Y			= "pToSkewY";
	public final static String ATTR_P_TO_ROTATION		= "pToRotation";
	public final static String ATTR_P_TO_COLOR 			= "pToColor";
	public final static String ATTR_P_TO_ALPHA 			= "pToAlpha";
	/**
	 * Center keys come in X and Y pairs for the scale center and the rotation center.
	 */
	public final static String ATTR_P_SCALE_CENTER_X 	= "pScaleCenterX";
	public final static String ATTR_P_SCALE_CENTER_Y 	= "pScaleCenterY";
	public final static String ATTR_P_ROTATION_CENTER_X = "pRotationCenterX";
	public final static String ATTR_P_ROTATION_CENTER_Y = "pRotationCenterY";
}
