/*
 * Decides, for a pointer already being tracked, whether its move changed the key under it or was a
 * sideways swipe above the keys. On the keys it finds the key index with the same black-then-white
 * zone tests as CheckTouch.touchCheck. It then compares that index with the key stored for the
 * pointer id in Key.mTouchKeyStatus. Above blackSize it measures the horizontal distance from the
 * pointer's first touch instead. It reads the geometry fields inherited from CheckTouch, so
 * CheckTouch.touchInit should run first or the 480 by 320 defaults apply.
 */
package jp.co.welsaza.ensou;

public class CheckSlide extends CheckTouch {

	private static int slideCheck = 0;	//スライド先の鍵盤番号
	
	/**
	 * Distance from the first touch X to the current X. Only the branch above the keys writes it,
	 * and it keeps its value between calls.
	 */
	static float moveTouch = 0;
	
	static int beforeTouchId = 0;
	
	/**
	 * Returns one of Key's four slide codes. It is synchronized on the class because slideCheck
	 * and moveTouch are shared statics.
	 */
	public synchronized static int slideCheck(float x, float y,int id){

		float movePiano = 50;//スライドと判定する移動幅

		//鍵盤部分
		if(y >= blackSize)
		{
			
			//ch4
			if(y >= blackSize &&  y <= blackSize2&&x > s_between_4c  && x < s_between_4c + sharpKey)
			{
				// Black zones are tested first and only inside the blackSize to blackSize2 band.
				// At width 480 this first zone runs from about 35 to 80.
				slideCheck = 1;
			}
			else if(y >= blackSize && y <= blackSize2 &&x > s_between_4c+ s_between_4d + sharpKey && x < s_between_4c+ s_between_4d + sharpKey*2)
			{
				slideCheck = 3;
			}

			else if(y >= blackSize && y <= blackSize2&&x > s_between_4c+ s_between_4d+ s_between_4e + s_between_4f + sharpKey*2 && x < s_between_4c+ s_between_4d + s_between_4e + s_between_4f + sharpKey*3)
			{
				slideCheck = 6;
			}

			else if(y >= blackSize && y <= blackSize2&&x > s_between_4c+ s_between_4d + s_between_4e + s_between_4f + s_between_4g + sharpKey*3 && x < s_between_4c+ s_between_4d + s_between_4e + s_between_4f + s_between_4g+ sharpKey*4 )
			{
				slideCheck = 8;
			}

			else if(y >= blackSize && y <= blackSize2&&x > s_between_4c+ s_between_4d + s_between_4e + s_between_4f + s_between_4g + s_between_4a + sharpKey *4&& x < s_between_4c+ s_between_4d + s_between_4e + s_between_4f + s_between_4g+ s_between_4a + sharpKey*5)
			{
				slideCheck = 10;
			}

			else if(y >= blackSize && y <= blackSize2 && x > s_between_4c+ s_between_4d + s_between_4e + s_between_4f + s_between_4g + s_between_4a + s_between_4b + s_between_4cc
					+ sharpKey*5 && x <= sizeX)
			{
				slideCheck = 13;
			}


			else
			{
				// Outside a black zone the key is one of eight pianoKey-wide columns: at width
				// 480, x 130 is below 180 and gives 4. An x at or past eight widths sets nothing,
				// so the previous slideCheck is kept.
				if(x < pianoKey)
				{
					slideCheck =0;
				}
				else if(x < pianoKey*2)
				{
					slideCheck =2;
				}
				else if(x < pianoKey*3)
				{
					slideCheck =4;
				}
				else if(x < pianoKey*4)
				{
					slideCheck =5;
				}
				else if(x < pianoKey*5)
				{
					slideCheck =7;
				}
				else if(x < pianoKey*6)
				{
					slideCheck =9;
				}
				else if(x < pianoKey*7)
				{
					slideCheck =11;
				}
				else if(x < pianoKey*8)
				{
					slideCheck =12;
				}
			}
		}
		else{
			if(Key.mTouchKeyStatus.get(id) == null){
				return Key.slideFalse;
			}
						
			// Distance is measured from this pointer's first touch point. With movePiano 50,
			// starting at x 100 and reaching 160 gives -60, which returns leftSlide.
			moveTouch = Key.mTouchKeyStatus.get(id).getFirstTouchPointX() - x;
							
			//移動幅による判定
			if(moveTouch <= -movePiano)
			{
				return Key.leftSlide;	//左motion
			}
			else if(moveTouch >= movePiano)
			{
				return Key.rightSlide;	//右motion
			}
			else
			{
				// A move shorter than movePiano either way counts as key 0 and goes on to the
				// comparison below.
				slideCheck = 0;
			}
		}

		//音の変換処理
		if(slideCheck != Key.mTouchKeyStatus.get(id).getTouchKey() 
				&& slideCheck + 12 != Key.mTouchKeyStatus.get(id).getTouchKey()
				&& slideCheck + 24 != Key.mTouchKeyStatus.get(id).getTouchKey()){								
			// A stored key equal to the index plus 0, 12 or 24, the base_code values Key uses,
			// counts as unchanged. So index 4 against a stored 16 gives slideFalse, and against 17
			// gives slideTrue.
			return Key.slideTrue;//徐々に変化
		}

		else
			return Key.slideFalse;//音の変換処理なし
	}	
}
