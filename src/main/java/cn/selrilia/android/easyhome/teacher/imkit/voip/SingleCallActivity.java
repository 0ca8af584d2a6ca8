/*
 * Hosts SingleVideoFragment in a container built in code, always in the outgoing state, and passes
 * on the target and audio-only extras.
 */
package cn.selrilia.android.easyhome.teacher.imkit.voip;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen of a one-to-one call with the "targetId" user ("isAudioOnly" for voice only).
 */
public class SingleCallActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // replace needs a view id, and this container has none from a layout.
        container.setId(View.generateViewId());
        setContentView(container);
        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(container.getId(), SingleVideoFragment.newInstance(getIntent().getStringExtra("targetId"),
                            getIntent().getBooleanExtra("isAudioOnly", false), true))
                    .commit();
        }
    }
}
