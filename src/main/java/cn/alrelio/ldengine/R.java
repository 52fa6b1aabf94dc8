package cn.alrelio.ldengine;

public final class R {

	public static final class xml {
		/**
		 * Integer resource id for "cube1". Code that refers to this constant gets this exact int, so
		 * the value must stay equal to the id the resource table gives that resource.
		 */
		public static final int cube1 = 0x7f040000;
	}
}
