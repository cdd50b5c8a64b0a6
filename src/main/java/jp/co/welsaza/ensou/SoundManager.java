/*
 * Keeps a static table of up to 38 MediaPlayer slots for sound effects, each paired with the
 * resource id it was loaded from. use must run first, since every other method does nothing or
 * returns -1 while res is null. setSound fills a slot, playSound restarts it, and endCode and end
 * free slots.
 */
package jp.co.welsaza.ensou;

import android.content.Context;
import android.content.res.Resources;
import android.media.MediaPlayer;

/** 効果音を鳴らす
 *
 */
public class SoundManager {

	public static final int MAX_INPUT = 38;
	protected static MediaPlayer[] sounds = null;
	private static Resources res = null;
	/**
	 * A slot's resource id lets playSound recreate its player; 0 marks a slot with nothing loaded.
	 */
	public static int[] load_id = new int[MAX_INPUT];

	/** 効果音を使用する
	 *
	 */
	public static void use(Resources mResources) {

		// すでに使用中
		if (res != null) {
			// Calling use again releases the earlier players before the table is replaced.
			end();
		}

		res = mResources;
		sounds = new MediaPlayer[MAX_INPUT];
		load_id = new int[MAX_INPUT];
		for(int i = 0; i < MAX_INPUT; i++) {
			sounds[i] = null;
			load_id[i] = 0;
		}

		System.gc(); // ガーベージコレクタに呼び出しを依頼する（必ずやってくれる訳ではない）。
	}

	/** 効果音を終了する
	 *
	 */
	public static void end() {

		if (res != null) {

			res = null;

			for(int i = 0; i < MAX_INPUT; i++) {
				// Only slots with a recorded resource id are released; the whole table is then
				// left empty.
				if (sounds[i] != null && load_id[i] > 0) {
					sounds[i].release();
					sounds[i] = null;

					load_id[i] = 0;
				}
			}

			System.gc();
		}
	}

	/** 再生中でない効果音を解放する
	 *
	 */
	public static void endCode() {

		if (res != null) {
			for(int i = 0; i < MAX_INPUT; i++) {
				// Frees only players that are not sounding, so effects still playing can finish.
				if (sounds[i] != null && !sounds[i].isPlaying()) {
					if (sounds[i] != null || load_id[i] > 0) {
						sounds[i].release();
						sounds[i] = null;
						load_id[i] = 0;
					}
				}
			}
		}
	}

	/** 効果音を追加する
	 *
	 */
	public static int setSound(int sound_id, int sound_num, Context c) {

		// Returns the slot, or -1 when use has not run or the slot is past the table; an occupied
		// slot keeps its player and returns its number unchanged.
		if (res == null) {
			sound_num = -1;
		} else if (sound_num >= MAX_INPUT) {
			sound_num = -1;
		} else if (sounds[sound_num] == null) {
			// 音ファイルを読み込み、playerの配列にセット
			sounds[sound_num] = MediaPlayer.create(c, sound_id);
			load_id[sound_num] = sound_id;
		}

		return sound_num;
	}

	/** 効果音を鳴らす
	 *
	 */
	public static void playSound(int id, Context c) {

		if ((res != null) && (id < MAX_INPUT) && (id >= 0) && (sounds[id] != null)) {
			// A sound still playing is replaced by a new player from its stored resource id, which
			// cuts the old one off; an idle one is rewound to 0 before start.
			if (sounds[id].isPlaying()) {
				sounds[id].release();
				sounds[id] = MediaPlayer.create(c, load_id[id]);
			} else {
				sounds[id].seekTo(0);
			}
			sounds[id].start();
		}
	}

}
