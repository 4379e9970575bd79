/*
 * Turns JSON replies describing a tree of groups into GroupInfo objects and lookup maps. Each node
 * is an object with "id", "text" and a "nodes" array of children, and the top-level groups sit
 * under "data". parseGroupList and parseGroupNode build GroupInfo trees recursively. getPathById
 * and getTextToIdMap walk the same tree through collectPaths and collectIds, building paths of
 * texts from the root down, joined by "-". parseGroupInfo reads one reply's success flag, id and
 * error message, and takes the text from the caller.
 */
package com.cyrimex.xingxingll.net;

import android.text.TextUtils;

import com.cyrimex.xingxingll.bean.GroupInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupParser {

    public static GroupInfo parseGroupInfo(String json, String text) {
        // A null or empty argument on either side gives null rather than a GroupInfo.
        if (TextUtils.isEmpty(json) || TextUtils.isEmpty(text)) return null;
        GroupInfo group = null;
        try {
            group = new GroupInfo();
            JSONObject object = new JSONObject(json);
            group.setSuccess(object.optBoolean("success"));
            String id = object.optString("id");
            String errMsg = object.optString("errorMsg");
            group.setErrorMsg(errMsg);
            // Id and text are filled only when the reply succeeded and carries a non-empty id;
            // otherwise the result holds just the success flag and the error message.
            if (group.isSuccess() && !TextUtils.isEmpty(id)) {
                group = group.setId(id).setText(text);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            group = null;
        }
        return group;
    }


    public static List<GroupInfo> parseGroupList(String strJson) {
        // A null string gives null. An empty string reaches the JSONObject constructor, throws,
        // and also gives null.
        List<GroupInfo> groups = null;
        if (strJson == null)
            return groups;
        try {
            groups = new ArrayList<>();
            JSONObject json = new JSONObject(strJson);
            // A reply without a "data" array, such as a failure reply, throws and yields null.
            JSONArray nodes = json.getJSONArray("data");
            for (int i = 0; i < nodes.length(); i++) {
                JSONObject nodeObj = nodes.optJSONObject(i);
                GroupInfo group = parseGroupNode(nodeObj);
                // Entries that are not objects come back null from optJSONObject and are skipped
                // here.
                if (group != null)
                    groups.add(group);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Unparsable JSON or a missing "data" array yields null. Bad nodes are dropped
            // individually by parseGroupNode.
            groups = null;
        }
        return groups;
    }


    private static GroupInfo parseGroupNode(JSONObject nodeObj) {
        GroupInfo group = null;
        if (nodeObj != null) {
            group = new GroupInfo();
        } else {
            return group;
        }
        try {
            group.setId(nodeObj.optString("id"));
            group.setText(nodeObj.optString("text"));
            // "nodes" is required here: every node, leaves included, must carry an array, even an
            // empty one, or the node is dropped and its parent skips it.
            JSONArray subNodes = nodeObj.getJSONArray("nodes");
            List<GroupInfo> subs = new ArrayList<>();
            for (int i = 0; i < subNodes.length(); i++) {
                // getJSONObject throws on a child that is not an object, which drops this whole
                // node and its subtree, not just that child.
                JSONObject subObj = subNodes.getJSONObject(i);
                GroupInfo subGroup = parseGroupNode(subObj);
                if (subGroup != null)
                    subs.add(subGroup);
            }
            group.setNodes(subs);
        } catch (JSONException e) {
            e.printStackTrace();
            group = null;
        }
        return group;
    }

    /**
     * Returns the chain of texts from the root to the node with the given id; for example, root
     * "A" with child "B" of id "7" gives "A-B" for "7". An unknown id gives null. Unparsable JSON
     * throws JSONException, and a top-level entry that is not an object fails the cast.
     */
    public static String getPathById(String json,String id) throws JSONException {
        Map<String, String> pathMap = new HashMap<>();
        JSONObject jsonObject = new JSONObject(json);
        //给每个组设置一个路径
        JSONArray list = jsonObject.optJSONArray("data");
        if (null != list && list.length() > 0) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject nodeObj = (JSONObject) list.get(i);
                collectPaths(pathMap, nodeObj, "");
            }
        }
        return pathMap.get(id);
    }

    private static void collectPaths(Map<String, String> pathMap, JSONObject nodeObj, String parentPath) {
        if (pathMap == null || nodeObj == null) return;
        String id = nodeObj.optString("id");
        String text = nodeObj.optString("text");
        // When two nodes share an id, the one visited later overwrites the earlier path.
        pathMap.put(id, parentPath + text);
        // optJSONArray treats a missing or non-array "nodes" as a leaf, unlike parseGroupNode.
        JSONArray subNodes = nodeObj.optJSONArray("nodes");
        if (subNodes != null && subNodes.length() > 0) {
            // The trailing "-" separates this node's text from each child's text.
            String path = parentPath + nodeObj.optString("text") + "-";
            for (int i = 0; i < subNodes.length(); i++) {
                JSONObject subNode = subNodes.optJSONObject(i);
                collectPaths(pathMap, subNode, path);
            }
        }
    }


    public static Map<String, String> getTextToIdMap(String json) throws JSONException {
        // LinkedHashMap keeps depth-first visiting order, parents before their children, so
        // iterating the result walks the tree in order.
        Map<String, String> textIdMap = new LinkedHashMap<>(16);
        JSONObject jsonObject = new JSONObject(json);
        JSONArray list = jsonObject.optJSONArray("data");
        if (null != list && list.length() > 0) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject nodeObj = (JSONObject) list.get(i);
                collectIds(textIdMap, nodeObj, "");
            }
        }
        return textIdMap;
    }

    private static void collectIds(Map<String, String> pathMap, JSONObject nodeObj, String parentPath) {
        if (pathMap == null || nodeObj == null) return;
        String id = nodeObj.optString("id");
        String text = nodeObj.optString("text");
        // The inverse of collectPaths: the path is the key, so siblings with the same text share a
        // path and only the id visited last is kept.
        pathMap.put(parentPath + text, id);
        JSONArray subNodes = nodeObj.optJSONArray("nodes");
        if (subNodes != null && subNodes.length() > 0) {
            String path = parentPath + nodeObj.optString("text") + "-";
            for (int i = 0; i < subNodes.length(); i++) {
                JSONObject subNode = subNodes.optJSONObject(i);
                collectIds(pathMap, subNode, path);
            }
        }
    }
}
