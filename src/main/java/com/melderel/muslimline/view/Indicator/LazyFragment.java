package com.melderel.muslimline.view.Indicator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A pager page that builds its content only once it is shown: {@link #onCreateView} returns an
 * empty frame, and {@link #onCreateViewLazy} runs when the page becomes visible (at once when it
 * already is). Subclasses fill the frame with {@link #setContentView(int)}.
 */
public abstract class LazyFragment extends Fragment {
    private LayoutInflater inflater;
    private FrameLayout root;
    private Bundle savedState;
    private boolean lazyCreated;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.savedState = savedInstanceState;
        root = new FrameLayout(inflater.getContext());
        // The hint can be set before or after the view exists; this handles a page that is already
        // visible when its view is made.
        if (getUserVisibleHint()) {
            createLazy();
        }
        return root;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onCreateView and after onDestroyView root is null; the build then waits for
        // onCreateView.
        if (isVisibleToUser && root != null) {
            createLazy();
        }
    }

    private void createLazy() {
        // Runs onCreateViewLazy at most once per view, however often the page becomes visible.
        if (!lazyCreated) {
            lazyCreated = true;
            onCreateViewLazy(savedState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so a recreated view is built again when next visible.
        lazyCreated = false;
        root = null;
    }

    /** Called once per view, when the page is first visible. */
    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    public void setContentView(int layoutResId) {
        // Valid only while the view exists, between onCreateView and onDestroyView; otherwise root
        // is null and this throws.
        root.removeAllViews();
        inflater.inflate(layoutResId, root, true);
    }

    public View findViewById(int id) {
        // Returns null while the fragment has no view.
        return root == null ? null : root.findViewById(id);
    }
}
