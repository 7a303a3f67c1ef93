// Stand-in for the min3d renderer: runs the scene hooks of a GL activity on the main looper and
// draws nothing. The surface comes up in onResume: a fresh scene and texture registry, initScene,
// then updateScene once a frame until onPause.
package min3d.core;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import min3d.Shared;

public class RendererActivity extends Activity {
    private static final long FRAME_MILLIS = 16;

    public Scene scene;
    /**
     * A plain View here, where min3d builds a GLSurfaceView whose thread calls initScene and
     * updateScene.
     */
    protected View _glSurfaceView;
    protected boolean isTouched;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = new Runnable() {
        public void run() {
            updateScene();
            handler.postDelayed(this, FRAME_MILLIS);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Shared.context(getApplicationContext());
        _glSurfaceView = new View(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Shared.textureManager(new TextureManager());
        scene = new Scene();
        initScene();
        handler.post(frame);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(frame);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            isTouched = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            isTouched = false;
        }
        return true;
    }

    public void initScene() {
    }

    public void updateScene() {
    }
}
