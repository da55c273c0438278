package com.ralvoza.nationaldays;

public final class R {

	private R() {}


	public static final class color {
		private color() {}

		public static int amber = 2131034139;

		public static int blue = 2131034146;

		public static int blue_grey = 2131034147;

		public static int brown = 2131034154;
		public static int colorAccent = 2131034163;

		public static int colorPrimary = 2131034164;

		public static int colorPrimaryDark = 2131034165;
		public static int cyan = 2131034177;
		public static int deep_orange = 2131034178;
		public static int deep_purple = 2131034179;
		public static int defaultcolor = 2131034180;

		public static int green = 2131034189;
		public static int grey = 2131034190;
		public static int indigo = 2131034193;
		public static int light_blue = 2131034194;
		public static int light_green = 2131034195;
		public static int lime = 2131034196;

		public static int orange = 2131034211;

		public static int pink = 2131034212;

		public static int purple = 2131034221;

		public static int red = 2131034222;

		public static int teal = 2131034235;

		public static int yellow = 2131034238;
	}

	public static final class dimen {
		private dimen() {}

		public static int activity_horizontal_margin = 2131099729;
		public static int activity_vertical_margin = 2131099730;
	}

	public static final class drawable {
		private drawable() {}

		public static int add_button = 2131165263;

		public static int background = 2131165267;

		public static int bk1 = 2131165268;

		public static int bk10 = 2131165269;

		public static int bk11 = 2131165270;

		public static int bk12 = 2131165271;

		public static int bk13 = 2131165272;
		public static int bk14 = 2131165273;

		public static int bk15 = 2131165274;
		public static int bk16 = 2131165275;
		public static int bk17 = 2131165276;

		public static int bk18 = 2131165277;
		public static int bk19 = 2131165278;
		public static int bk2 = 2131165279;

		public static int bk20 = 2131165280;

		public static int bk21 = 2131165281;

		public static int bk22 = 2131165282;

		public static int bk23 = 2131165283;

		public static int bk24 = 2131165284;

		public static int bk25 = 2131165285;

		public static int bk26 = 2131165286;

		public static int bk27 = 2131165287;

		public static int bk28 = 2131165288;

		public static int bk29 = 2131165289;

		public static int bk3 = 2131165290;
		public static int bk30 = 2131165291;

		public static int bk31 = 2131165292;

		public static int bk32 = 2131165293;

		public static int bk4 = 2131165294;

		public static int bk5 = 2131165295;

		public static int bk6 = 2131165296;

		public static int bk7 = 2131165297;

		public static int bk8 = 2131165298;

		public static int bk9 = 2131165299;

		public static int button_copy = 2131165308;

		public static int button_refresh = 2131165309;
		public static int button_share = 2131165310;
		public static int button_www = 2131165311;

		public static int checkoff = 2131165312;
		public static int checkoffa = 2131165313;

		public static int checkon = 2131165314;
		public static int checkona = 2131165315;
		public static int navbackdrop = 2131165343;
		public static int settings_button = 2131165359;
		public static int share = 2131165360;
		public static int share_button = 2131165361;

		public static int web_button = 2131165365;
	}

	public static final class id {
		private id() {}

		public static int Corners = 2131230722;
		public static int LinearLayoutLg01 = 2131230724;
		public static int LinearLayoutTitle = 2131230725;

		public static int ServerStuff = 2131230729;
		public static int attrIsText = 2131230788;
		public static int attrTitle = 2131230789;

		public static int authorIsText = 2131230790;
		public static int authorTitle = 2131230791;
		public static int butCancel = 2131230801;
		public static int butSubmit = 2131230802;

		public static int col0 = 2131230808;
		public static int col1 = 2131230809;

		public static int col10 = 2131230810;
		public static int col11 = 2131230811;

		public static int col12 = 2131230812;
		public static int col13 = 2131230813;
		public static int col14 = 2131230814;
		public static int col15 = 2131230815;
		public static int col16 = 2131230816;
		public static int col17 = 2131230817;
		public static int col18 = 2131230818;
		public static int col19 = 2131230819;
		public static int col2 = 2131230820;
		public static int col3 = 2131230821;

		public static int col4 = 2131230822;

		public static int col5 = 2131230823;

		public static int col6 = 2131230824;
		public static int col7 = 2131230825;

		public static int col8 = 2131230826;
		public static int col9 = 2131230827;
		public static int colorbuttons = 2131230829;
		public static int linearLayout = 2131230861;
		public static int navbackdrop = 2131230867;
		public static int placeholder = 2131230880;
		public static int quoteIsText = 2131230883;

		public static int quoteTitle = 2131230884;
		public static int rl1 = 2131230889;
		public static int settButton = 2131230905;
		public static int shareButton = 2131230906;
		public static int submitButton = 2131230919;
		public static int title = 2131230940;

		public static int transCheck = 2131230945;

		public static int transCheckImg = 2131230946;

		public static int webButton = 2131230956;
		public static int webview = 2131230957;
		public static int webview_rl = 2131230958;

		public static int widgetTitle = 2131230960;
	}

	public static final class layout {
		private layout() {}

		public static int activity_main = 2131427356;

		public static int colorpicker_local = 2131427360;
		public static int qotdwidget = 2131427371;
		public static int submit_form = 2131427375;
	}

	public static final class mipmap {
		private mipmap() {}

		public static int ic_launcher = 2131492864;
		public static int ic_launcher_round = 2131492865;
	}

	public static final class string {
		private string() {}

		public static int app_name = 2131558428;
	}

	public static final class style {
		private style() {}

		public static int AppTheme = 2131623941;
	}

	public static final class xml {
		private xml() {}

		public static int widget_provider = 2131755009;
	}
}
