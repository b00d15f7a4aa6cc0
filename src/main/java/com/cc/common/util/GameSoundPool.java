/*
 * Wraps a SoundPool so callers address sounds by their own integer ids: loadSfx maps each caller
 * id to the pool's sample id, play looks that up and records the started stream id per sample, and
 * stop uses that record to halt it. After release the id map is empty, so play and stop return
 * early.
 */
package com.cc.common.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class GameSoundPool {
    private SoundPool soundPool;
    private Context mContext;
    private HashMap<Integer,Integer> soundPoolMap;
    private HashMap<Integer,Integer> streamIdMap;
    int streamVolume;

    public GameSoundPool(Context context){
        mContext = context;
        initSounds();
    }

    public void initSounds(){
        // Allows up to 100 concurrent streams on the music stream type.
        soundPool = new SoundPool(100, AudioManager.STREAM_MUSIC, 100);
        soundPoolMap = new HashMap<Integer, Integer>();
        streamIdMap = new HashMap<>();
        AudioManager am = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
        streamVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public void loadSfx(int resId, int id){
        // The caller id is also passed as the load priority argument.
        soundPoolMap.put(id, soundPool.load(mContext,resId, id));
    }

    public void play(int id, int repeat){
        if(null == soundPoolMap){
            return;
        }
        Integer pool_id = soundPoolMap.get(id);
        if (null == pool_id) {
            return;
        }
        int dynamicStreamId = soundPool.play(pool_id, streamVolume, streamVolume, 1, repeat,1);
        // Keyed by sample, so replaying an id overwrites the earlier stream id and stop then halts
        // only the latest one.
        streamIdMap.put(pool_id, dynamicStreamId);
    }

    public void stop(int id){
        if(null == soundPoolMap || null == streamIdMap){
            return;
        }
        Integer pool_id = soundPoolMap.get(id);
        if (null == pool_id) {
            return;
        }
        Integer dynamicStreamId = streamIdMap.get(pool_id);
        if(null == dynamicStreamId){
            return;
        }
        soundPool.stop(dynamicStreamId);
    }

    public void release(){
        soundPool.release();
        soundPool = null;
        soundPoolMap.clear();
    }
}
