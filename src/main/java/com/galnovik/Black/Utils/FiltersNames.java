/*
 * Holds three parallel lookup tables, all matched by array index: Imgs gives drawable resource ids
 * for 35 thumbnails, Names gives short labels, and Textures gives texture drawables.
 */
package com.galnovik.Black.Utils;

import com.galnovik.PixCam.R;

public class FiltersNames {
	/**
	 * Thirty-five drawable ids, model_0 to model_34, so valid indexes run 0 to 34; the image at
	 * index i is meant to pair with Names[i].
	 */
	public static int[] Imgs = new int[]{
		R.drawable.model_0,
		R.drawable.model_1,                                    
		R.drawable.model_2,                                    
		R.drawable.model_3,
		R.drawable.model_4,
	    R.drawable.model_5,
		R.drawable.model_6,
		R.drawable.model_7,  
		R.drawable.model_8,                                    
		R.drawable.model_9,                                    
		R.drawable.model_10,
		R.drawable.model_11,
		R.drawable.model_12,  
		R.drawable.model_13,
		R.drawable.model_14,                                    
		R.drawable.model_15,                                    
		R.drawable.model_16,
		R.drawable.model_17,
		R.drawable.model_18,
		R.drawable.model_19,
		R.drawable.model_20,                                    
	    R.drawable.model_21,  
		R.drawable.model_22,
		R.drawable.model_23,
		R.drawable.model_24,                                    
		R.drawable.model_25,                                    
		R.drawable.model_26,
		R.drawable.model_27, 
		R.drawable.model_28,  
		R.drawable.model_29,
		R.drawable.model_30,                                    
		R.drawable.model_31,                                    
		R.drawable.model_32,
		R.drawable.model_33, 
		R.drawable.model_34, 
	};
	/**
	 * Forty labels, with "ORG" at index 0 and the last four all "S0"; indexes 35 to 39 have no
	 * matching entry in Imgs, so a loop bounded by Names.length must not use its index on Imgs.
	 */
	public static String[] Names = new String[]{
		"ORG", "A1","A2","A3","A4","A5","A6","A7",
		"T1","T2","T3","T4","T5","T6",
		"G1","G2","G3","G4","G5","G6","C1","C2",
		"V1","V2","V3","V4",
		"B1","B2","B3","S1",
		"S2","S3","L1","L2","L3","L4",
		"S0","S0","S0","S0"
	};
	/**
	 * Fifteen grain textures, texture0 through texture14, for the presets 15 to 29 (index N - 15).
	 */
	public static int[] Textures = new int[]{
		R.drawable.texture0, R.drawable.texture1, R.drawable.texture2, R.drawable.texture3,
		R.drawable.texture4, R.drawable.texture5, R.drawable.texture6, R.drawable.texture7,
		R.drawable.texture8, R.drawable.texture9, R.drawable.texture10, R.drawable.texture11,
		R.drawable.texture12, R.drawable.texture13, R.drawable.texture14,
	};
}
