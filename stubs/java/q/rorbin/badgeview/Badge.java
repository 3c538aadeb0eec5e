/* Stand-in for BadgeView's Badge: a small replacement written from the app's calls. */
package q.rorbin.badgeview;

public interface Badge {
    /** 0 hides the badge; above 99 it shows "99+". */
    Badge setBadgeNumber(int badgeNum);
}
