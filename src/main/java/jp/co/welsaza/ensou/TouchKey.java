/*
 * A per-pointer touch record that MultiTouch and SingleTouch fill and store in
 * Key.mTouchKeyStatus: current position, the key index from CheckTouch, the X position at the
 * first down, a play flag taken from the Key slide constants, and a count. In the shown code a
 * down sets the count to 0 and each later move or up event adds 1 to it.
 */
package jp.co.welsaza.ensou;

public class TouchKey {
    //データ処理内部でのタッチ位置
    private float mX = 0.0f;
    private float mY = 0.0f;
    //タッチしたキー
    private int mTouchKey = 0;
    //初期のタッチポイントのX位置
    private float mFirstTouchPointX = 0.0f;
    //音程を変える際のフラグ
    private int mPlayFlag = 0;
    //キーを離した回数
    private int mKeyUp = 0;

    //データ処理内部でのタッチ位置を設定
    public void setTouchStatus(float x ,float y) {
    	mX = x;
    	mY = y;
    }
    //データ処理内部でのタッチ位置のX座標を取得
    public float getX() {
    	return mX;
    }
    //データ処理内部でのタッチ位置のY座標を取得
    public float getY() {
    	return mY;
    }
    //タッチしたキーを登録
    public void setTouchKey(int key) {
    	mTouchKey = key;
    }
    //タッチしたキーを取得
    public int getTouchKey(){
    	return mTouchKey;
    }
    //ACTION_DOWN時のタッチしたX座標を設定
    public void setFirstTouchPointX(float x) {
    	mFirstTouchPointX = x;
    }
    //ACTION_DOWN時のタッチしたX座標を取得
    public float getFirstTouchPointX() {
    	return mFirstTouchPointX;
    }
    //音程が変わったか否かのフラグを設定
    public void setPlayFlag(int flg) {
    	mPlayFlag = flg;
    }
    //音程が変わったか否かのフラグを取得
    public int isPlay() {
    	// Despite the name, the stored int flag is returned, one of the Key slide values or the
    	// default 0.
    	return mPlayFlag;
    }
    //キーを離した回数を設定
    public void setKeyUp(int cnt) {
    	// Reset to 0 on a down; the callers pass the previous record's count plus one on every
    	// move as well as on every up.
    	mKeyUp = cnt;
    }
    //キーからタッチを離した回数
    public int getKeyUp() {
    	return mKeyUp;
    }

}
