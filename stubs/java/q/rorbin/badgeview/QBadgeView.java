/* Stand-in for BadgeView's QBadgeView: a small replacement written from the app's calls. */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

/**
 * A red dot with a number at the top right corner of its target. bindTarget adds the badge to the overlay of the
 * target's parent, so the target keeps its place in the layout, and keeps it on the corner when the target is laid out.
 */
public class QBadgeView extends View implements Badge {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    public QBadgeView(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(10 * getResources().getDisplayMetrics().density);
        setVisibility(GONE);
    }

    public Badge bindTarget(final View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            parent.getOverlay().add(this);
            place(target);
            target.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> place(target));
        }
        return this;
    }

    private void place(View target) {
        int size = (int) (18 * getResources().getDisplayMetrics().density);
        measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
        layout(target.getRight() - size, target.getTop(), target.getRight(), target.getTop() + size);
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        text = badgeNum > 99 ? "99+" : String.valueOf(badgeNum);
        setVisibility(badgeNum > 0 ? VISIBLE : GONE);
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        paint.setColor(Color.RED);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
        paint.setColor(Color.WHITE);
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
