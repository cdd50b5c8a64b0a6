/*
 * Single-pointer counterpart of MultiTouch that keeps one TouchKey record under key 0 of
 * Key.mTouchKeyStatus. A down creates that record, a move replaces it while carrying over the
 * first X position and adding one to the key-up count, and an up only publishes the release
 * through Key.id and Key.action.
 */
package jp.co.welsaza.ensou;

import android.view.MotionEvent;

class SingleTouch {

	/*---<タッチ情報処理>---*/
   public boolean setTouchPoint(MotionEvent e){

		try{
			int action = e.getAction();

			// The raw action is compared without ACTION_MASK, so any code carrying a pointer
			// index, such as a second finger's down, falls into default.
			switch (action) {
		    	case MotionEvent.ACTION_DOWN:
			    	// ---- ダウンしたとき
			    	int touchKey = CheckTouch.touchCheck(e.getX(), e.getY());
					//イベントでのパネルの状態を取得
					TouchKey touchKeyStatus = new TouchKey();
					touchKeyStatus.setTouchStatus(e.getX(), e.getY());
					//ACTION_DOWN時、最初のタッチポイントをセットしておく
					touchKeyStatus.setFirstTouchPointX(e.getX());
					touchKeyStatus.setTouchKey(touchKey);
					touchKeyStatus.setKeyUp(0);
					if(touchKey >= 0){
						touchKeyStatus.setPlayFlag(Key.slideTrue);
					}else{
						touchKeyStatus.setPlayFlag(Key.slideFalse);
					}

					// Slot 0 is used every time, so each down overwrites the previous record.
					Key.mTouchKeyStatus.put(0 , touchKeyStatus);
					Key.action = MotionEvent.ACTION_DOWN;
					break;

			    case MotionEvent.ACTION_MOVE:
			        // ---- 移動したとき


					int playFlag=CheckSlide.slideCheck(e.getX() , e.getY() , 0);
					int touchKey2 = CheckTouch.touchCheck(e.getX(), e.getY());
					TouchKey touchKeyStatus2 = new TouchKey();
					touchKeyStatus2.setTouchStatus(e.getX() , e.getY());
					// A move needs record 0 from an earlier down; without it the null dereference
					// is caught below and false is returned.
					touchKeyStatus2.setFirstTouchPointX(Key.mTouchKeyStatus.get(0).getFirstTouchPointX());
					touchKeyStatus2.setTouchKey(touchKey2);
					//キーを離した回数後を更新
					touchKeyStatus2.setKeyUp(Key.mTouchKeyStatus.get(0).getKeyUp()+1);

					//スライド判定に応じて再生フラグを設定
					if(playFlag == Key.slideFalse){
						touchKeyStatus2.setPlayFlag(Key.slideFalse);
					}else if(Key.leftSlide == playFlag){
						touchKeyStatus2.setPlayFlag(Key.leftSlide);
					}else if(Key.rightSlide == playFlag){
						touchKeyStatus2.setPlayFlag(Key.rightSlide);
					}else if(Key.slideTrue == playFlag  && touchKey2 >= 0){
						// A slideTrue result off any key sets no flag, leaving TouchKey's default
						// of 0.
						touchKeyStatus2.setPlayFlag(Key.slideTrue);
					}
					Key.mTouchKeyStatus.put(0, touchKeyStatus2);
					Key.action = MotionEvent.ACTION_MOVE;
					break;
			    // Unlike a move, an up leaves record 0 as it was and only reports the release.
			    case MotionEvent.ACTION_UP:
			        // ---- アップしたとき
			    	Key.id = 0;
					Key.action = MotionEvent.ACTION_UP;
					break;
			    default:
			    	Key.action = -1 ;
			    	break;
			}

		} catch (Exception ex) {

			ex.printStackTrace();
		}
		return false;
    }
}
