// Stand-in for the LikeButton library's star view (not served by any registry here): a word on
// a gold or grey square; a click toggles the liked state and tells the listener; setLiked
// changes the state silently.
package com.like;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class LikeButton extends TextView {
    private boolean liked;
    private OnLikeListener onLikeListener;

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Favourite");
        setTextColor(Color.BLACK);
        setGravity(Gravity.CENTER);
        setPadding(16, 16, 16, 16);
        setLiked(false);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setLiked(!liked);
                if (onLikeListener != null) {
                    if (liked) {
                        onLikeListener.liked(LikeButton.this);
                    } else {
                        onLikeListener.unLiked(LikeButton.this);
                    }
                }
            }
        });
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        // Gold when liked, light grey when not.
        setBackgroundColor(liked ? Color.rgb(255, 193, 7) : Color.rgb(224, 224, 224));
    }

    public boolean isLiked() {
        return liked;
    }

    public void setOnLikeListener(OnLikeListener onLikeListener) {
        this.onLikeListener = onLikeListener;
    }
}
