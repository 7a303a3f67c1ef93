/*
 * Runs a shake-driven audio toy on a min3d OpenGL scene, with a banner ad in a second layout slot.
 * onCreate sets up the views, sensor and audio managers and the ad, and initScene depends on those
 * managers. initScene loads the textures, builds the background, caption, progress bar and reset
 * button, starts the track and registers the accelerometer listener. onSensorChanged low-pass
 * filters acceleration into mAccVals. updateScene runs each frame: it compares the filtered y with
 * the previous frame to detect shakes, plays or pauses the track, moves myScene through states 0
 * to 3 and swaps textures to match. onPause stops sensor callbacks and releases both players.
 */
package djc.dev.phoneOrgasm;

import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.IOException;

import javax.microedition.khronos.opengles.GL10;

import min3d.Shared;
import min3d.Utils;
import min3d.core.Object3dContainer;
import min3d.core.RendererActivity;
import min3d.objectPrimitives.Rectangle;
import min3d.vos.Color4;
import min3d.vos.Light;
import min3d.vos.Number3d;
import min3d.vos.TexEnvxVo;
import min3d.vos.TextureVo;

public class BannerSample   extends RendererActivity implements SensorEventListener {

    TextureVo _TextTex;// テキスト用のテクスチャ
    Object3dContainer _bg;
    Object3dContainer text;
    /**
     * Texture environment of the "alpha" texture on text; it is fetched again each time the
     * caption textures are rebuilt, so GL_MODULATE is set on the current one.
     */
    TexEnvxVo _alphaTextureEnv;
    
    //表示するシーン管理
    int myScene = 0;
    
    //Adビュー用変数
    private AdView adView;
    
    
    private Sensor mAccelerometer;
    private SensorManager mSensorManager;
    /**
     * Filtered acceleration written by onSensorChanged; only x and y are ever set, and updateScene
     * reads only y.
     */
    private Number3d mAccVals;
    

    /*ここから：プログレスバー用の変数*/
    Object3dContainer status;
    Object3dContainer statusbg;
    /**
     * Overlay on the progress bar whose x scale falls from 1 toward 0 as playback advances.
     */
    Object3dContainer tranz;
    /**
     * Hidden until the track has finished in scene 3; a touch while it shows resets the whole
     * cycle.
     */
    Object3dContainer buttonReset;
    /*ここまで：プログレスバー用の変数*/
    

    int _count = 100;
    
    /*ここから：振動検知、音再生用変数*/
    private final float FILTERING_FACTOR = 0.3f;
    /**
     * Frame-to-frame change in filtered y; a magnitude above 2.31 counts as a shake and zeroes
     * _count.
     */
    private float accDif = 0;
    /**
     * Previous frame's filtered y. 100.11 is above the 50 cutoff in updateScene, so the first
     * frame after start or reset only records a reading and computes no difference.
     */
    private float oldAcc = 100.11f;
    /**
     * Playback position in milliseconds, sampled once at the top of each updateScene.
     */
    private int SoundPos = 0; //再生位置
    /*ここまで：振動検知、音再生用変数*/

 
    /*ここから：テクスチャ*/
    private TextureVo texture;
    

    /*ここから：再生用オブジェクト*/

    MediaPlayer mediaPlayer;
    SoundPool soundPool;
    /**
     * Handle from soundPool.load for ey.wav, used when scene 2 plays the sound.
     */
    int eySoundID;
    AudioManager audioManager;
    int volume;
    /*ここまで：再生用オブジェクト*/
    
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must come before the findViewById lookups below, or they would find no
        // views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        //ステータスバーを消す
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        //スクリーンを縦で固定
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  
 
        //GLビューをレイアウトに追加
        LinearLayout ll = findViewById(R.id.gl);
        // Puts the renderer's GL surface into the layout slot with id gl, so the scene shares the
        // screen with the ad.
        ll.addView(_glSurfaceView);
        
        
        //加速度
        //SensorManager（センサーの値の通知処理を行う）の作成
        mSensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
        // Only this sensor is registered, and that happens in initScene, so both fields must be
        // set here first.
        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER); //加速度センサー
        mAccVals = new Number3d();
        
        //音関係の設定
        audioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
     
     
        //広告表示設定
        adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
        LinearLayout layout = findViewById(R.id.linearLayout);
        layout.addView(adView);
        // The banner goes into the separate linearLayout slot and starts loading as soon as the
        // activity is created.
        adView.loadAd(new AdRequest());
        
    }

	@Override
	public void initScene() {
	    //テクスチャの準備
		Bitmap b = Utils.makeBitmapFromResourceId(R.drawable.face1);
	    // Each bitmap is registered under a string id and then recycled. The ids must match the
	    // strings later passed to addById here and in updateScene.
	    Shared.textureManager().addTextureId(b, "face1", false);
	    b.recycle();
        
	    b = Utils.makeBitmapFromResourceId(R.drawable.face2);
	    Shared.textureManager().addTextureId(b, "face2", false);
	    b.recycle();
	    
	    b = Utils.makeBitmapFromResourceId(R.drawable.face3);
	    Shared.textureManager().addTextureId(b, "face3", false);
	    b.recycle();
	    
	    b = Utils.makeBitmapFromResourceId(R.drawable.face4);
	    Shared.textureManager().addTextureId(b, "face4", false);
	    b.recycle();
	    
	    b = Utils.makeBitmapFromResourceId(R.drawable.start);
	    Shared.textureManager().addTextureId(b, "start", false);
	    b.recycle();
	    
        b = Utils.makeBitmapFromResourceId(R.drawable.ey);
        Shared.textureManager().addTextureId(b, "ey", false);
        b.recycle();
        
        b = Utils.makeBitmapFromResourceId(R.drawable.end);
        Shared.textureManager().addTextureId(b, "end", false);
        b.recycle();
        
        b = Utils.makeBitmapFromResourceId(R.drawable.chake);
        Shared.textureManager().addTextureId(b, "chake", false);
        b.recycle();
        
        
        b = Utils.makeBitmapFromResourceId(R.drawable.reset);
        Shared.textureManager().addTextureId(b, "reset", false);
        b.recycle();
        
        
        /*ここから：プログレスバー系*/
        b = Utils.makeBitmapFromResourceId(R.drawable.statusbg);
        Shared.textureManager().addTextureId(b, "statusbg", false);
        b.recycle();

        b = Utils.makeBitmapFromResourceId(R.drawable.status);
        Shared.textureManager().addTextureId(b, "status", false);
        b.recycle();
        
        b = Utils.makeBitmapFromResourceId(R.drawable.tranz);
        Shared.textureManager().addTextureId(b, "tranz", false);
        b.recycle();
        /*ここまで：プログレスバー系*/
        
        
        b = Utils.makeBitmapFromResourceId(R.drawable.alpha);
        Shared.textureManager().addTextureId(b, "alpha", false);
        b.recycle();
        
        // ライトの追加
	    scene.lights().add(new Light());
	    
	    /*ここから：背景*/
     // 画像データから背景となる長方形を作る
     _bg = new Rectangle(7, 12, 1, 1, new Color4(255, 255, 255, 255));
     
     // _bgにテクスチャを設定する
     _bg.textures().addById("face1");
     
     // _bgを回転させる 追加後に、Y軸回転を180° することで
     //画像が正しい向きに表示されます
     _bg.rotation().y=180;
     // Depths order the layers from back to front: background -5.3, statusbg -5.0, status -4.8,
     // tranz -4.6, caption -3.0, reset button -2.4.
     _bg.position().z=-5.3f;
     _bg.lightingEnabled(false);
     /*ここまで：背景*/
	    
	    
	    /*ここから：テキスト*/
     text = new Rectangle(4, 2, 1, 1, new Color4(255, 255, 255, 255));
     text.textures().addById("start");
     

	    /*ここから：リセットボタン*/
	    buttonReset = new Rectangle(5, 0.8f, 1, 1, new Color4(255, 255, 255, 255));
	    buttonReset.textures().addById("reset");
	    buttonReset.position().z = -2.4f;
	    buttonReset.position().y = -3.2f;
	    buttonReset.doubleSidedEnabled(true);
	    buttonReset.texturTrans(true);
	    buttonReset.lightingEnabled(false);
	    // Stays hidden until scene 3 sees that the track has stopped.
	    buttonReset.isVisible(false);
	    
	    
	    
	    /*ここから：プログレスバー*/
	    tranz = new Rectangle(14, 2, 1, 1, new Color4(255, 255, 255, 255));
	    // statusbg and status share the same 6 by 1 size and sit at nearly the same height, so
	    // status draws over its background frame.
	    statusbg= new Rectangle(6, 1, 1, 1, new Color4(255, 255, 255, 255));
	    status= new Rectangle(6, 1, 1, 1, new Color4(255, 255, 255, 255));
	    
	    tranz.textures().addById("tranz");
	    tranz.doubleSidedEnabled(true);
	    tranz.texturTrans(true);
	    tranz.lightingEnabled(false);
	    tranz.position().y=4.25f;
	    tranz.position().x=4.25f;
	    tranz.position().z=-4.6f;
	    
	    statusbg.textures().addById("statusbg");
	    statusbg.doubleSidedEnabled(true);
	    statusbg.texturTrans(true);
	    statusbg.lightingEnabled(false);
	    statusbg.position().y=4.31f;
	    statusbg.position().z=-5.0f;
	    
	    status.textures().addById("status");
	    status.doubleSidedEnabled(true);
	    status.texturTrans(true);
	    status.lightingEnabled(false);
	    status.position().y=4.25f;
	    status.position().z=-4.8f;
	    /*ここまで：プログレスバー*/
	    
      // _textにテクスチャを設定する
        texture = text.textures().addById("alpha");
        // Takes the first environment of the texture just added, so the modulate mode below
        // applies to that stage.
        _alphaTextureEnv = texture.textureEnvs.get(0);

      text.doubleSidedEnabled(true);
      text.position().z=-3.0f;
      text.position().y=-2.8f;
      text.position().x=0.8f;
      text.lightingEnabled(false);
      text.texturTrans(true);
      // GL_MODULATE multiplies this stage's colour by the previous stage's result, so the alpha
      // texture masks the caption texture.
      _alphaTextureEnv.setAll(GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
      

	    /*ここまで：テキスト*/

        
      //シーンにオブジェクトを追加する
        scene.addChild(_bg);
        scene.addChild(text);
        scene.addChild(buttonReset);
        scene.addChild(statusbg);
        scene.addChild(tranz);
        scene.addChild(status);
        
        /*ここから：音関係*/
        //音再生のオブジェクト作成
        mediaPlayer = new MediaPlayer();
        //サウンドプールの作成、第一引数：最大数
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0); 

        // The track starts at once, but the first updateScene pauses it, because _count is 100 and
        // so above 40; playback only resumes after a shake.
        try {
        	AssetFileDescriptor fd = getAssets().openFd("pop.mp3");
        	mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
        	// Closing the descriptor comes after setDataSource, which has already taken its
        	// descriptor, offset and length.
        	fd.close();
			mediaPlayer.prepare();
	    	mediaPlayer.start();
		} catch (IOException e) {
			e.printStackTrace();
		}

        AssetFileDescriptor fdey = null;
        try {
        	fdey = getAssets().openFd("ey.wav");
        	// Priority 1 is passed to load. The handle is stored whether or not loading later
        	// succeeds.
        	eySoundID = soundPool.load(fdey, 1);
        	fdey.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
        
    
	    // リスナー登録
	    mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_UI);

	    
        /*ここまで：音関係*/
	}
       

	
	@Override  
    public void updateScene() {
        /*ここから：プログレスバー関係*/

        //tranzの縮小
        SoundPos = mediaPlayer.getCurrentPosition();


        // Progress bar, for example SoundPos 26500 gives 1 - 26500/66250 = 0.6. Scene 3 forces the
        // scale to 0.
        if(myScene!=3){
        	tranz.scale().x= (1f - SoundPos/66250f);
        }else{
        	tranz.scale().x= 0;
        }

        
        // Every branch runs on every frame and rebuilds the texture lists. removeAll first keeps
        // each list at exactly the textures added here.
        if(myScene==0){
        	
            // _bgに追加したトゥルーカラーのテクスチャを削除する
            _bg.textures().removeAll();
            _bg.textures().addById("face3");
            
            // _textに追加したトゥルーカラーのテクスチャを削除する
            text.textures().removeAll();
            text.textures().addById("start");
            
            // _textにテクスチャを設定する
            texture = text.textures().addById("alpha");
            _alphaTextureEnv = texture.textureEnvs.get(0);
            
            // _textを透過用のテクスチャソースとして修正する
            _alphaTextureEnv.setAll(GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
        	
        }else if(myScene==1){
        	
        	
            // _bgに追加したトゥルーカラーのテクスチャを削除する
            _bg.textures().removeAll();
            _bg.textures().addById("face4");
            
            // _textに追加したトゥルーカラーのテクスチャを削除する
            text.textures().removeAll();
            text.textures().addById("chake");
            
            // _textにテクスチャを設定する
            texture = text.textures().addById("alpha");
            _alphaTextureEnv = texture.textureEnvs.get(0);
            
            // _textを透過用のテクスチャソースとして修正する
            _alphaTextureEnv.setAll(GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
        	
        }else if(myScene==2){
        	
            // _bgに追加したトゥルーカラーのテクスチャを削除する
            _bg.textures().removeAll();
            _bg.textures().addById("face2");
            
            // _textに追加したトゥルーカラーのテクスチャを削除する
            text.textures().removeAll();
            text.textures().addById("ey");
            
            // _textにテクスチャを設定する
            texture = text.textures().addById("alpha");
            _alphaTextureEnv = texture.textureEnvs.get(0);
            
            // _textを透過用のテクスチャソースとして修正する
            _alphaTextureEnv.setAll(GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);

            
            //サウンド再生
            if(_count%150==0){
            	// _count counts frames since the last shake, and scene 2 is entered with the track
            	// paused. The sound therefore plays when _count reaches 150, 300 and so on, until
            	// a new shake zeroes it.
            	volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            	soundPool.play(eySoundID, volume, volume, 1, 0, 1.0f);
            }
            
            
        }else if(myScene==3){
        	
        	//再生でなければ、再生ループ終了処理
        	if(!mediaPlayer.isPlaying()){
                // _bgに追加したトゥルーカラーのテクスチャを削除する
                _bg.textures().removeAll();
                _bg.textures().addById("face1");
	            
	            // _textに追加したトゥルーカラーのテクスチャを削除する
	            text.textures().removeAll();
	            text.textures().addById("end");
	            // The end caption moves to the vertical centre; the reset below does not move it
	            // back.
	            text.position().y=0f;
	            
	            
	            // _textにテクスチャを設定する
	            texture = text.textures().addById("alpha");
	            _alphaTextureEnv = texture.textureEnvs.get(0);
	            
	            // _textを透過用のテクスチャソースとして修正する
	            _alphaTextureEnv.setAll(GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
	            
	            buttonReset.isVisible(true);	
	            if(isTouched==true){
	            	// _count 100 keeps playback off until the next shake. oldAcc gets its sentinel
	            	// back, and seekTo(0) rewinds the paused track.
	            	_count=100;
	            	myScene=0;
	            	accDif = 0;
	            	oldAcc = 100.11f;
	            	mediaPlayer.seekTo(0);
	            	
		            // リセットボタンの無効化
		            buttonReset.isVisible(false);
	            	
	            }

        	}else{
            //バイブレーション作動
            Vibrator vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
            // Vibrates for 300 ms on each frame while the track is still playing in scene 3.
            vibrator.vibrate(300);
        	}
        	
        }
        
        //加速度の変化を検知
        if(oldAcc<50f){
            // Only computed once oldAcc holds a real reading. If the previous frame stored the
            // sentinel, accDif keeps its last value.
            accDif = mAccVals.y - oldAcc;
            
        }
          oldAcc = mAccVals.y;
          if(Math.abs(accDif)>2.31f){
        	  _count=0;
          }

        // More than 40 frames without a shake pauses the track. If the caption was in scene 1, it
        // also advances to scene 2.
        if ((mediaPlayer.isPlaying()) && (_count>40) && (myScene != 3)){
        	if(myScene==1){
        		myScene++;
        	}
        	mediaPlayer.pause();

        	
        } else if((!mediaPlayer.isPlaying()) && (_count == 0) && (myScene != 3)) {
        	// Reached only on the frame a shake zeroed _count while the track was paused. Scene 0
        	// and scene 2 both move to scene 1, and then the track resumes.
        	if(myScene==0){
        		myScene++;
        	}
        	
        	if(myScene==2){
        		myScene--;
        	}
        	

        	mediaPlayer.start();
        	_count=0;
        }

        // After a shake frame this makes _count 1, so the shake branch above cannot fire again
        // until another shake.
        _count++;
        
        // Uses the position sampled at the top of the frame. Past 53000 ms of playback the scene
        // locks into 3, and the pause and resume branches stop.
        if((mediaPlayer.isPlaying())&&(SoundPos > 53000)){
        	myScene=3;
        }
        
        // Logs the acceleration difference on every frame under the tag Min3D.
        Log.d("Min3D", "Acc =" + accDif);

        
    }

    
    

    
    @Override
    public void onDestroy() {
        //アクティビティの破棄と共に広告も破棄
        if(adView != null) {
            // The ad exists only after onCreate; the null check covers the activity being
            // destroyed before then.
            adView.destroy();
        }
        super.onDestroy();
    }

    
    @Override
    protected void onPause() {
    	super.onPause();
    	// Unregistering stops onSensorChanged from updating mAccVals while the activity is paused.
    	mSensorManager.unregisterListener(this);
    	mediaPlayer.release();
    	soundPool.release();
    }
    
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Ignores events from any other sensor type delivered to this listener.
		if(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			
			// Each axis is smoothed as 0.3 times the new reading plus 0.7 times the old value; for
			// example, an old value of 0 and a reading of 10 give 3. The device axes are swapped:
			// x takes the negated values[1], and y takes values[0].
			mAccVals.x = FILTERING_FACTOR * -event.values[1] + mAccVals.x * (1.0f-FILTERING_FACTOR);
			mAccVals.y = FILTERING_FACTOR * event.values[0] + mAccVals.y * (1.0f-FILTERING_FACTOR);
		}	
	}

	

	
    
}
