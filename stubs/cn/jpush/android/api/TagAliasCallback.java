package cn.jpush.android.api;

import java.util.Set;

/**
 * Stand-in for JPush's callback of setAliasAndTags (code 0 success, 6002 timeout).
 */
public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
