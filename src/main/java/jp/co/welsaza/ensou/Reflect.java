/*
 * Checks whether MotionEvent has the indexed getX, getY and getPointerId methods needed for
 * multi-touch. The lookups run once, in the static initializer. checkMultiTouch reports true only
 * when all three were found; the Method objects are held but never called here.
 */
package jp.co.welsaza.ensou;

import android.view.MotionEvent;

import java.lang.reflect.Method;

// ---- Reflection取得するインタフェースや変数
class Reflect {
    private static Method mGetX;
    private static Method mGetY;
    private static Method mGetPointerId;

    /*---<static処理>---*/
    static {
        initCompatibility();
    }


    // ---- Reflection用の初期化処理
    private static void initCompatibility() {
        try {
            // The Class array selects the one-int-argument overloads, since getX() without
            // arguments exists even without multi-touch support.
            mGetX = MotionEvent.class.getMethod("getX", new Class[] { int.class });
            mGetY = MotionEvent.class.getMethod("getY", new Class[] { int.class });
            mGetPointerId = MotionEvent.class.getMethod("getPointerId", new Class[] { int.class });
        } catch (NoSuchMethodException nsme) {
            // マルチタッチ用のメソッドが無い
        }
    }

    /*---<マルチタッチチェック処理>---*/
    protected static boolean checkMultiTouch(){
        // ---- マルチタッチチェック処理

        if ((mGetX == null || mGetY == null) || (mGetPointerId == null)) {
            // ---- マルチタッチでない
        	return false;
        }
        // ---- マルチタッチ
        return true;
    }

}
