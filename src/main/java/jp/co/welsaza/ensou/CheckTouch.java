/*
 * Holds the keyboard geometry, scaled from the screen size, and turns a touch point into a key
 * number. touchInit takes the drawing size; until it runs, the fields hold values for 480 by 320.
 * touchCheck tests six black-key zones inside a vertical band first, then eight equal white-key
 * columns. It adds Key.base_code so the result picks a note in the current octave, and a touch
 * above blackSize gives -1. CheckSlide extends this class to reuse the same fields.
 */
package jp.co.welsaza.ensou;

public class CheckTouch {

	/**
	 * Last key index found by touchCheck, 0 to 13, or -1 for a touch above the keys.
	 */
	static int touchSpace = 0;//タッチした鍵盤番号

	//画面解像度対応
	static float sizeX = 480;
	static float sizeY = 320;
	
	/**
	 * Eight white keys fill the width, so 480 gives 60 per key.
	 */
	static float pianoKey = sizeX/8;//白鍵1本の幅
	static float sharpKey = (float)(sizeX * 0.09375);	//黒鍵の幅
	static float blackSize = (float) (sizeY * 0.334375 );//黒鍵の上限
	static float blackSize2 = (float) (sizeY * 0.746875);//黒鍵の下限
	
	/**
	 * X of the most recent touchCheck call, stored whether or not it hit a key.
	 */
	static float firstTouch = 0;	//タッチ位置X軸
	
	//slide変数
	static float s_between_4c = (float) (sizeX * 0.072917);	//ch4cから黒鍵の左までの距離
	static float s_between_4d = (float) (sizeX * 0.041667);//ch4d
	static float s_between_4e = (float) (sizeX * 0.06875);//ch4e
	static float s_between_4f = (float) (sizeX * 0.058333);//ch4f
	static float s_between_4g = (float) (sizeX * 0.05);	//ch4g
	static float s_between_4a = (float) (sizeX * 0.0458333);//ch4a
	static float s_between_4b = (float) (sizeX * 0.064584);//ch4b
	static float s_between_4cc = (float) (sizeX * 0.073);//ch4c

	//タッチ状態
	public static void touchInit(int x,int y){
		//各変数の初期化
		touchSpace = 0;
		firstTouch = 0;
		
		// Width and height are set first because every size below is derived from them. Calling
		// touchInit again after a size change rescales all zones.
		sizeX = x;
		sizeY = y;
		pianoKey = sizeX/8;
		// This gives the same ratio as the initialiser, since three quarters of one eighth is
		// 0.09375. For example, width 800 gives pianoKey 100 and sharpKey 75.
		sharpKey = pianoKey*3/4;
		blackSize = (float) (sizeY * 0.334375 );//黒鍵の上限
		blackSize2 = (float) (sizeY * 0.746875);//黒鍵の下限
		
		s_between_4c = (float) (sizeX * 0.072917);	//ch4cから黒鍵の左までの距離
		s_between_4d = (float) (sizeX * 0.041667);//ch4d
		s_between_4e = (float) (sizeX * 0.06875);//ch4e
		s_between_4f = (float) (sizeX * 0.058333);//ch4f
		s_between_4g = (float) (sizeX * 0.05);	//ch4g
		s_between_4a = (float) (sizeX * 0.0458333);//ch4a
		s_between_4b = (float) (sizeX * 0.064584);//ch4b
		s_between_4cc = (float) (sizeX * 0.073);//ch4c
		
	}

	/**
	 * Records x in firstTouch, then returns the key index plus Key.base_code, or -1 when y is
	 * above blackSize.
	 */
	public static int touchCheck(float x,float y){
		int result;
		
		firstTouch = x;
		
		//鍵盤部分
		if(y >= blackSize)
		{
			//ch4
			if(y >= blackSize &&  y <= blackSize2&&x > s_between_4c  && x < s_between_4c + sharpKey)
			{
				// Black zones win over the white columns beneath them because they are tested
				// first. Each zone starts after the summed gaps and the earlier black widths.
				touchSpace = 1;
			}
			//d鍵
			else if(y >= blackSize && y <= blackSize2 &&x > s_between_4c+ s_between_4d + sharpKey && x < s_between_4c+ s_between_4d + sharpKey*2)
			{
				touchSpace = 3;
			}
			//f鍵
			else if(y >= blackSize && y <= blackSize2&&x > s_between_4c+ s_between_4d+ s_between_4e + s_between_4f + sharpKey*2 && x < s_between_4c+ s_between_4d + s_between_4e + s_between_4f + sharpKey*3)
			{
				touchSpace = 6;
			}
			//g鍵
			else if(y >= blackSize && y <= blackSize2&&x > s_between_4c+ s_between_4d + s_between_4e + s_between_4f + s_between_4g + sharpKey*3 && x < s_between_4c+ s_between_4d + s_between_4e + s_between_4f + s_between_4g+ sharpKey*4 )
			{
				touchSpace = 8;
			}
			//a鍵
			else if(y >= blackSize && y <= blackSize2&&x > s_between_4c+ s_between_4d + s_between_4e + s_between_4f + s_between_4g + s_between_4a + sharpKey *4&& x < s_between_4c+ s_between_4d + s_between_4e + s_between_4f + s_between_4g+ s_between_4a + sharpKey*5)
			{
				touchSpace = 10;
			}
			//b鍵
			else if(y >= blackSize && y <= blackSize2 && x > s_between_4c+ s_between_4d + s_between_4e + s_between_4f + s_between_4g + s_between_4a + s_between_4b + s_between_4cc 
					+ sharpKey*5 && x <= sizeX)
			{
				touchSpace = 13;
			}

			
			else//白鍵部分
			{
				// For x at or beyond eight pianoKey widths no column matches, and touchSpace keeps
				// its previous value.
				if(x < pianoKey)
				{
					touchSpace =0;
				}
				else if(x < pianoKey*2)
				{
					touchSpace = 2;
				}
				else if(x < pianoKey*3)
				{
					touchSpace = 4;
				}
				else if(x < pianoKey*4)
				{
					touchSpace = 5;
				}
				else if(x < pianoKey*5)
				{
					touchSpace = 7;
				}
				else if(x < pianoKey*6)
				{
					touchSpace = 9;
				}
				else if(x < pianoKey*7)
				{
					touchSpace = 11;
				}
				else if(x < pianoKey*8)
				{
					touchSpace = 12;
				}
				
				
			}

			// Index 4 with base_code 12 returns 16; base_code 0 or 24 shifts the same key down or
			// up by 12.
			result = touchSpace + Key.base_code;
		}
		else
		{
			// -1 is returned without base_code so callers can tell a touch above the keys from any
			// note.
			touchSpace = -1;
			result = touchSpace;
		}
		return result;
	}	
}
