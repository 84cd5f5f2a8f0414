/*
 * Holds one hanging button's image, target URL, and layout and timing settings as plain fields
 * with no logic.
 */
package com.jd.lib.enjoybuy.bean;

/**
 * 挂钩
 */

public class HandBtn {

	public HangingBtnBean hangingBtn;

	public static class HangingBtnBean {

		public String btnImg;
		public String btnUrl;
		public int loadDelayState;
		public int pageEdgeSpace;
		public int horizontal;
		public int delayMsec;
		public int slideState;
		public int upright;
		public int isNeedLogin;
	}
}
