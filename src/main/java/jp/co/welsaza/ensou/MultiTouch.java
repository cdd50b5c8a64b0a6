/*
 * Turns each multi-pointer touch event into per-pointer TouchKey records in Key.mTouchKeyStatus,
 * keyed by pointer id, and publishes the outcome through Key.action and Key.id. A down rebuilds a
 * record for every pointer and marks whether the new one landed on a key. A move or up replaces
 * each record, carrying over the first X position and adding one to the key-up count, and sets the
 * play flag from CheckSlide. Moves and ups depend on records that earlier downs stored.
 */
package jp.co.welsaza.ensou;

import android.view.MotionEvent;

class MultiTouch {

    /*---<タッチ情報処理>---*/
    public boolean setTouchPoint(MotionEvent e){

		try{
			int action = e.getAction();
			int cnt = e.getPointerCount();
			// Decodes the pointer index from the action word, e.g. action 0x0105 gives (0x0100 >>
			// 8) = 1 with masked action ACTION_POINTER_DOWN, so id is the id of the second
			// pointer.
			int id = e.getPointerId((action & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT);

			switch(action & MotionEvent.ACTION_MASK){
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_POINTER_DOWN:
					// Every pointer is rebuilt on a down. Only the one that went down resets its
					// key-up count, and it gets slideTrue when it is on a key (touchKey >= 0).
					// The others keep their stored count, so they must already have an entry.
					for (int idx = 0; idx < cnt; idx++){
						int playId = e.getPointerId(idx);
						int touchKey = CheckTouch.touchCheck(e.getX(idx), e.getY(idx));
						//イベントでのパネルの状態を取得
						TouchKey touchKeyStatus = new TouchKey();

						touchKeyStatus.setTouchStatus(e.getX(idx) , e.getY(idx));
						//ACTION_DOWN時、最初のタッチポイントをセットしておく
						touchKeyStatus.setFirstTouchPointX(e.getX(idx));
						touchKeyStatus.setTouchKey(touchKey);
						//キーを離した回数を設定
						if(id == playId){
							touchKeyStatus.setKeyUp(0);
						}else{
							// Pointers that did not go down keep their stored count; if such a
							// pointer has no entry, get returns null and the exception is caught
							// below, leaving later pointers unprocessed.
							touchKeyStatus.setKeyUp(Key.mTouchKeyStatus.get(playId).getKeyUp());
						}
						if(id == playId && touchKey >= 0){
							touchKeyStatus.setPlayFlag(Key.slideTrue);
						}else{
							touchKeyStatus.setPlayFlag(Key.slideFalse);
						}
						Key.mTouchKeyStatus.put(playId , touchKeyStatus);
						Key.action = MotionEvent.ACTION_DOWN;
					}

					break;

				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:

					for (int idx = 0; idx < cnt; idx++){
						int playId = e.getPointerId(idx);
						int playFlag=CheckSlide.slideCheck(e.getX(idx) , e.getY(idx) , playId);
						int touchKey = CheckTouch.touchCheck(e.getX(idx), e.getY(idx));
						TouchKey touchKeyStatus = new TouchKey();
						touchKeyStatus.setTouchStatus(e.getX(idx) , e.getY(idx));
						// An up for a pointer with no stored record sets action to -1 and returns
						// true at once; this is the only path that returns true.
						if(Key.mTouchKeyStatus.get(playId) == null)
						{
							Key.action = -1 ;
							return true;
						}
						else
						{
							touchKeyStatus.setFirstTouchPointX(Key.mTouchKeyStatus.get(playId).getFirstTouchPointX());
							touchKeyStatus.setTouchKey(touchKey);
							//キーを離した回数後を更新
							touchKeyStatus.setKeyUp(Key.mTouchKeyStatus.get(playId).getKeyUp()+1);

							//スライド判定に応じて再生フラグを設定
							if(playFlag == Key.slideFalse){
								touchKeyStatus.setPlayFlag(Key.slideFalse);
							}else if(Key.leftSlide == playFlag){
								touchKeyStatus.setPlayFlag(Key.leftSlide);
							}else if(Key.rightSlide == playFlag){
								touchKeyStatus.setPlayFlag(Key.rightSlide);
							}else if(Key.slideTrue == playFlag  && touchKey >= 0){
								touchKeyStatus.setPlayFlag(Key.slideTrue);
							}
							Key.mTouchKeyStatus.put(playId , touchKeyStatus);
							Key.action = MotionEvent.ACTION_DOWN;
						}

					}
					// The per-pointer loop writes ACTION_DOWN to Key.action, but this write
					// replaces it with ACTION_UP, and Key.id names the pointer that lifted.
					Key.id = id;
					Key.action = MotionEvent.ACTION_UP;

					break;
				case MotionEvent.ACTION_MOVE:
					for (int idx = 0; idx < cnt; idx++) {
						int playId = e.getPointerId(idx);
						int playFlag=CheckSlide.slideCheck(e.getX(idx) , e.getY(idx) , playId);
						int touchKey = CheckTouch.touchCheck(e.getX(idx), e.getY(idx));
						TouchKey touchKeyStatus = new TouchKey();
						touchKeyStatus.setTouchStatus(e.getX(idx) , e.getY(idx));
						// A move needs an existing record for each pointer; a missing one causes
						// an exception that is caught and printed, and false is returned.
						touchKeyStatus.setFirstTouchPointX(Key.mTouchKeyStatus.get(playId).getFirstTouchPointX());
						touchKeyStatus.setTouchKey(touchKey);
						//キーを離した回数後を更新
						touchKeyStatus.setKeyUp(Key.mTouchKeyStatus.get(playId).getKeyUp()+1);

						//スライド判定に応じて再生フラグを設定
						if(playFlag == Key.slideFalse){
							touchKeyStatus.setPlayFlag(Key.slideFalse);
						}else if(Key.leftSlide == playFlag){
							touchKeyStatus.setPlayFlag(Key.leftSlide);
						}else if(Key.rightSlide == playFlag){
							touchKeyStatus.setPlayFlag(Key.rightSlide);
						}else if(Key.slideTrue == playFlag  && touchKey >= 0){
							touchKeyStatus.setPlayFlag(Key.slideTrue);
						}
						//タッチ最終位置を保持

						Key.mTouchKeyStatus.put(playId , touchKeyStatus);
						Key.action = MotionEvent.ACTION_MOVE;
					}

					break;
				// Any other action, such as ACTION_CANCEL, only sets action to -1 and leaves the
				// records unchanged.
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
