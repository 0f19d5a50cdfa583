package nsk.ads.sdk;

public final class R {
	private R() {}

	public static final class id {
		public static int first_container = 2131428035;
		public static int instream_ad_view = 2131428168;
		public static int player_view_instream = 2131428630;
		public static int progress_bar = 2131428665;
		public static int second_container = 2131428954;
		public static int stub_container = 2131429073;
		public static int video_container = 2131429275;

		private id() {}
	}

	public static final class layout {
		public static int fragment_yandex_instream = 2131624122;

		private layout() {}
	}

	public static final class string {
		public static int app_name = 2132017231;
		public static int first = 2132017620;
		public static int second = 2132018393;

		private string() {}
	}
}
