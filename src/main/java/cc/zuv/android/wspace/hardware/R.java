package cc.zuv.android.wspace.hardware;

public final class R {
	private R() {
	}

	public static final class dimen {
		public static final int activity_horizontal_margin = 2131165263;
		public static final int activity_vertical_margin = 2131165264;

		private dimen() {
		}
	}

	public static final class drawable {
		public static final int ic_launcher = 2131231052;
		public static final int ic_player_floatplayer_play_normal = 2131231063;
		public static final int ic_switchcamera_normal = 2131231066;
		public static final int ic_switchcamera_pressed = 2131231067;
		public static final int ic_video_fullwin = 2131231071;
		public static final int ic_video_pause = 2131231072;
		public static final int ic_video_play = 2131231073;
		public static final int ic_video_play_btn_normal = 2131231074;
		public static final int ic_video_play_btn_pressed = 2131231075;
		public static final int ic_video_record_normal = 2131231076;
		public static final int ic_video_record_pressed = 2131231077;
		public static final int ic_video_stepbackward = 2131231078;
		public static final int ic_video_stepforward = 2131231079;
		public static final int ic_video_stop = 2131231080;
		public static final int seekbar_style = 2131231172;

		private drawable() {
		}
	}

	public static final class id {
		public static final int action_settings = 2131361872;
		public static final int action_syscamera = 2131361873;
		public static final int action_zuvaudioplayer = 2131361875;
		public static final int action_zuvaudiorecord = 2131361876;
		public static final int action_zuvcamera = 2131361877;
		public static final int action_zuvecho = 2131361878;
		public static final int action_zuvmediaplayer = 2131361879;
		public static final int btn_pause = 2131362063;
		public static final int btn_start = 2131362067;
		public static final int btn_stop = 2131362068;
		public static final int button1 = 2131362075;
		public static final int camera_cancel = 2131362079;
		public static final int camera_light = 2131362080;
		public static final int camera_perform = 2131362081;
		public static final int camera_preview = 2131362082;
		public static final int camera_save = 2131362083;
		public static final int duration = 2131362207;
		public static final int fullwin = 2131362376;
		public static final int has_played = 2131362481;
		public static final int play = 2131363196;
		public static final int player_container = 2131363199;
		public static final int player_controller = 2131363200;
		public static final int player_floatlayer_play = 2131363201;
		public static final int recordBtn = 2131363257;
		public static final int recordIv = 2131363258;
		public static final int recordstart = 2131363259;
		public static final int recordstop = 2131363260;
		public static final int seekbar = 2131363382;
		public static final int seekbar_zoom = 2131363383;
		public static final int stepbackward = 2131363474;
		public static final int stepforward = 2131363475;
		public static final int surfaceview = 2131363487;
		public static final int tv_info = 2131363871;
		public static final int zoomLayout = 2131364206;

		private id() {
		}
	}

	public static final class layout {
		public static final int activity_mainer = 2131558526;
		public static final int activity_syscamera = 2131558576;
		public static final int activity_zuvaudioplayer = 2131558595;
		public static final int activity_zuvaudiorecord = 2131558596;
		public static final int activity_zuvcamera = 2131558597;
		public static final int activity_zuvvideoplayer = 2131558598;
		public static final int activity_zuvvideorecord = 2131558599;

		private layout() {
		}
	}

	public static final class menu {
		public static final int main = 2131623948;

		private menu() {
		}
	}

	public static final class raw {
		public static final int big = 2131820544;

		private raw() {
		}
	}

	public static final class string {
		public static final int action_settings = 2131886109;
		public static final int action_syscamera = 2131886110;
		public static final int action_zuvaudioplayer = 2131886111;
		public static final int action_zuvaudiorecord = 2131886112;
		public static final int action_zuvcamera = 2131886113;
		public static final int action_zuvecho = 2131886114;
		public static final int action_zuvmediaplayer = 2131886115;
		public static final int app_name = 2131886127;
		public static final int label_image_desc = 2131886307;
		public static final int label_tv_audio = 2131886318;
		public static final int label_tv_camera = 2131886319;
		public static final int label_tv_cancel = 2131886320;
		public static final int label_tv_save = 2131886325;
		public static final int label_tv_start = 2131886328;
		public static final int label_tv_stop = 2131886329;
		public static final int label_tv_video = 2131886332;
		public static final int mainer = 2131886359;
		public static final int str_OnCompletionListener = 2131886732;
		public static final int str_OnErrorListener = 2131886733;
		public static final int str_OnPreparedListener = 2131886734;
		public static final int str_close = 2131886735;
		public static final int str_pause = 2131886736;
		public static final int str_start = 2131886737;

		private string() {
		}
	}

	public static final class style {
		public static final int AppBaseTheme = 2131951624;
		public static final int AppTheme = 2131951625;

		private style() {
		}
	}

	public static final class xml {
		public static final int cwac_camera_profile_htc_htc_mecha = 2132082688;
		public static final int cwac_camera_profile_htc_m7 = 2132082689;
		public static final int cwac_camera_profile_motorola_xt910_rtanz = 2132082690;
		public static final int cwac_camera_profile_samsung_corsicadd = 2132082691;
		public static final int cwac_camera_profile_samsung_d2att = 2132082692;
		public static final int cwac_camera_profile_samsung_d2spr = 2132082693;
		public static final int cwac_camera_profile_samsung_d2tmo = 2132082694;
		public static final int cwac_camera_profile_samsung_d2uc = 2132082695;
		public static final int cwac_camera_profile_samsung_d2vzw = 2132082696;
		public static final int cwac_camera_profile_samsung_gd1wifiue = 2132082697;
		public static final int cwac_camera_profile_samsung_ja3gxx = 2132082698;
		public static final int cwac_camera_profile_samsung_jflteuc = 2132082699;
		public static final int cwac_camera_profile_samsung_kyleproxx = 2132082700;
		public static final int cwac_camera_profile_samsung_nevispxx = 2132082701;
		public static final int cwac_camera_profile_samsung_yakju = 2132082702;

		private xml() {
		}
	}
}
