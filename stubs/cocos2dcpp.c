/*
 * Stand-in for the cocos2d-x engine's native library, libcocos2dcpp.so, which is not rebuilt here.
 * The build compiles this empty file into that library so that System.loadLibrary("cocos2dcpp")
 * succeeds; the engine's work is played by the Java stand-ins beside it in stubs/.
 */
