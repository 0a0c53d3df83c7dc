package destiny.photogride;

/**
 * Drawable ids of the pager's items. The thumbnail arrays follow MainActivity's layoutSpecs order,
 * as filterMenuItems selects it for each tab, one thumbnail per layout: gridN_M is the predefined
 * grid of N frames in mode M, frameN_M the frame-view layout of N frames in style M.
 */
public class LayoutConstants {

	/** All 103 layouts. */
	public static final int[] allFrameThumbs = {
			R.drawable.grid2_0, R.drawable.grid2_1, R.drawable.grid3_0, R.drawable.grid3_1,
			R.drawable.grid3_2, R.drawable.grid3_3, R.drawable.grid3_4, R.drawable.grid3_5,
			R.drawable.grid3_6, R.drawable.grid3_7, R.drawable.grid3_8, R.drawable.grid3_9,
			R.drawable.grid4_0, R.drawable.grid4_1, R.drawable.grid4_2, R.drawable.grid4_3,
			R.drawable.grid4_4, R.drawable.grid4_5, R.drawable.grid4_6, R.drawable.grid4_7,
			R.drawable.grid4_8, R.drawable.grid5_0, R.drawable.grid5_1, R.drawable.grid5_2,
			R.drawable.grid5_3, R.drawable.grid5_4, R.drawable.grid5_5, R.drawable.grid5_6,
			R.drawable.grid5_7, R.drawable.grid5_8, R.drawable.grid5_9, R.drawable.grid5_10,
			R.drawable.grid5_11, R.drawable.grid5_12, R.drawable.grid5_13, R.drawable.grid5_14,
			R.drawable.grid5_15, R.drawable.grid5_16, R.drawable.grid5_17, R.drawable.grid5_18,
			R.drawable.grid5_19, R.drawable.grid5_20, R.drawable.grid5_21, R.drawable.grid6_0,
			R.drawable.grid6_1, R.drawable.grid6_2, R.drawable.grid6_3, R.drawable.grid6_4,
			R.drawable.grid6_5, R.drawable.grid6_6, R.drawable.grid6_7, R.drawable.grid6_8,
			R.drawable.grid6_9, R.drawable.frame2_0, R.drawable.frame2_1, R.drawable.frame2_2,
			R.drawable.frame2_3, R.drawable.frame2_4, R.drawable.frame1_0, R.drawable.frame1_1,
			R.drawable.frame1_2, R.drawable.frame1_3, R.drawable.frame1_4, R.drawable.frame1_5,
			R.drawable.frame1_6, R.drawable.frame1_7, R.drawable.frame3_0, R.drawable.frame3_1,
			R.drawable.frame3_2, R.drawable.frame3_3, R.drawable.frame3_4, R.drawable.frame3_5,
			R.drawable.frame3_6, R.drawable.frame3_7, R.drawable.frame3_8, R.drawable.frame3_9,
			R.drawable.frame3_10, R.drawable.frame3_11, R.drawable.frame3_12, R.drawable.frame3_13,
			R.drawable.frame3_14, R.drawable.frame3_15, R.drawable.frame3_16, R.drawable.frame3_17,
			R.drawable.frame3_18, R.drawable.frame3_19, R.drawable.frame3_20, R.drawable.frame3_21,
			R.drawable.frame3_22, R.drawable.frame3_23, R.drawable.frame3_24, R.drawable.frame3_25,
			R.drawable.frame4_0, R.drawable.frame4_1, R.drawable.frame4_2, R.drawable.frame4_3,
			R.drawable.frame4_4, R.drawable.frame4_5, R.drawable.frame4_6, R.drawable.frame4_7,
			R.drawable.frame5_0, R.drawable.frame5_1, R.drawable.frame5_2,
	};

	/** Two-frame layouts, then the one-frame ones. */
	public static final int[] twoFrameThumbs = {
			R.drawable.grid2_0, R.drawable.grid2_1, R.drawable.frame2_0, R.drawable.frame2_1,
			R.drawable.frame2_2, R.drawable.frame2_3, R.drawable.frame2_4, R.drawable.frame1_0,
			R.drawable.frame1_1, R.drawable.frame1_2, R.drawable.frame1_3, R.drawable.frame1_4,
			R.drawable.frame1_5, R.drawable.frame1_6, R.drawable.frame1_7,
	};

	/** Three-frame layouts. */
	public static final int[] threeFrameThumbs = {
			R.drawable.grid3_0, R.drawable.grid3_1, R.drawable.grid3_2, R.drawable.grid3_3,
			R.drawable.grid3_4, R.drawable.grid3_5, R.drawable.grid3_6, R.drawable.grid3_7,
			R.drawable.grid3_8, R.drawable.grid3_9, R.drawable.frame3_0, R.drawable.frame3_1,
			R.drawable.frame3_2, R.drawable.frame3_3, R.drawable.frame3_4, R.drawable.frame3_5,
			R.drawable.frame3_6, R.drawable.frame3_7, R.drawable.frame3_8, R.drawable.frame3_9,
			R.drawable.frame3_10, R.drawable.frame3_11, R.drawable.frame3_12, R.drawable.frame3_13,
			R.drawable.frame3_14, R.drawable.frame3_15, R.drawable.frame3_16, R.drawable.frame3_17,
			R.drawable.frame3_18, R.drawable.frame3_19, R.drawable.frame3_20, R.drawable.frame3_21,
			R.drawable.frame3_22, R.drawable.frame3_23, R.drawable.frame3_24, R.drawable.frame3_25,
	};

	/** Four-frame layouts. */
	public static final int[] fourFrameThumbs = {
			R.drawable.grid4_0, R.drawable.grid4_1, R.drawable.grid4_2, R.drawable.grid4_3,
			R.drawable.grid4_4, R.drawable.grid4_5, R.drawable.grid4_6, R.drawable.grid4_7,
			R.drawable.grid4_8, R.drawable.frame4_0, R.drawable.frame4_1, R.drawable.frame4_2,
			R.drawable.frame4_3, R.drawable.frame4_4, R.drawable.frame4_5, R.drawable.frame4_6,
			R.drawable.frame4_7,
	};

	/** Five-frame layouts. */
	public static final int[] fiveFrameThumbs = {
			R.drawable.grid5_0, R.drawable.grid5_1, R.drawable.grid5_2, R.drawable.grid5_3,
			R.drawable.grid5_4, R.drawable.grid5_5, R.drawable.grid5_6, R.drawable.grid5_7,
			R.drawable.grid5_8, R.drawable.grid5_9, R.drawable.grid5_10, R.drawable.grid5_11,
			R.drawable.grid5_12, R.drawable.grid5_13, R.drawable.grid5_14, R.drawable.grid5_15,
			R.drawable.grid5_16, R.drawable.grid5_17, R.drawable.grid5_18, R.drawable.grid5_19,
			R.drawable.grid5_20, R.drawable.grid5_21, R.drawable.frame5_0, R.drawable.frame5_1,
			R.drawable.frame5_2,
	};

	/** Six-frame layouts. */
	public static final int[] sixFrameThumbs = {
			R.drawable.grid6_0, R.drawable.grid6_1, R.drawable.grid6_2, R.drawable.grid6_3,
			R.drawable.grid6_4, R.drawable.grid6_5, R.drawable.grid6_6, R.drawable.grid6_7,
			R.drawable.grid6_8, R.drawable.grid6_9,
	};

	/** Overlay frames; f0 is "no frame". */
	public static final int[] frames = {
			R.drawable.f0, R.drawable.f1, R.drawable.f2, R.drawable.f3,
	};

	/** Stickers. */
	public static final int[] stickers = {
			R.drawable.s1, R.drawable.s2, R.drawable.s3,
	};

	/** Backgrounds; b0 is the default background. */
	public static final int[] backgrounds = {
			R.drawable.b0, R.drawable.b1, R.drawable.b2, R.drawable.b3,
	};
}
