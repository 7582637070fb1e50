package net.i2p.android.lib.client;

public final class R {
	public static final class string {
		public static final int app_name = 2131230820;
		public static final int install_i2p_android = 2131230761;
		public static final int market_i2p_android = 2131230931;
		public static final int no = 2131230762;
		public static final int start_i2p_android = 2131230763;
		public static final int would_you_like_to_start_i2p_android = 2131230764;
		public static final int yes = 2131230765;
		public static final int you_must_have_i2p_android = 2131230766;
	}
}
