// Part of the working replacement of the app's own server (see AppServer): the main app's calls
// (EServerApi), each answered from the Store's state.
package appserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import appserver.AppServer.Call;
import appserver.Store.Campaign;
import appserver.Store.Comment;
import appserver.Store.Notice;
import appserver.Store.Pic;
import appserver.Store.User;

/** Answers each path of the main app with the data object its response class holds. */
class MainApi {
    /** The error codes of EProtocolCode that the state rules give. */
    static final int NOT_LOGIN = 100;
    static final int NOT_APPROVED = 101;
    static final int FORBIDDEN = 107;
    static final int PICTURE_DELETED = 114;
    static final int COMMENT_TOO_FREQUENT = 115;
    static final int NOT_ENOUGH_DIAMONDS = 116;
    /** Picture lists answer this many at a time where the app asks for no number. */
    static final int PAGE = 20;
    static final int CHUNK_SIZE = 512 * 1024;

    /** A call refused by a state rule. */
    static class Refusal extends RuntimeException {
        final int code;
        /** What the answer carries besides its code, if anything. */
        final Object data;

        Refusal(int code) {
            this(code, null);
        }

        Refusal(int code, Object data) {
            super("code " + code);
            this.code = code;
            this.data = data;
        }
    }

    private final Store store;
    private final String base;

    MainApi(Store store, String base) {
        this.store = store;
        this.base = base;
    }

    /** The data of the answer to path, or null for a path that only needs code 0. */
    Object answer(String path, Call c) {
        switch (path) {
            // feeds and lists
            case "/app/taglist": return map("tagList", store.tabs);
            case "/app/hot": return hot(c);
            case "/app/newest": return newest(c);
            case "/app/tagdata": return tagData(c);
            case "/app/followdata": return followData(c);
            case "/app/detail": return detail(livePic(c.p("pid")), c.viewer);
            case "/app/detailbatch": return detailBatch(c);
            case "/app/getcommentforpic": return comments(c);
            case "/app/getuserwholikepic": return likers(c);
            case "/app/search": return search(c);
            case "/app/newdata": return map("picList", pics(page(matching(c.p("query")), c), c.viewer));
            case "/app/getsubscribegroup": return map("subscribeInfo", subscribeInfo(c.p("tagname"), c));
            case "/app/queryusers": return map("userList", users(page(queryUsers(c), c), c.viewer));
            case "/app/hotusers": return map("userList", users(first(byFans(), PAGE), c.viewer));
            case "/app/sug": return map("sugList", tags("name".equals(c.p("type")) ? userNames(c.p("word")) : suggestions(c.p("word"))));
            case "/search/hotword": return map("tagList", tags(hotWords(10)));
            case "/app/discover": return discover(c);
            case "/app/excellentpic": return excellent(c);
            case "/app/gettoplist": return topList(c);
            case "/app/getvip": return vip(c);
            case "/app/boutique": return boutique(c);
            case "/app/getactive": return campaign(c);
            case "/app/getactivepic": return map("picList", pics(page(campaignPics(c.p("activeId")), c), c.viewer));
            case "/app/operationpage": return map("picList", pics(page(campaignPics(c.p("actid")), c), c.viewer));
            case "/app/getuserwhojoinactive": return joiners(c);
            case "/app/getuserinfo": return user(c.p("guid"), c.viewer);
            case "/app/getuserpic": return published(c);
            case "/app/getcollection": return favourites(c);
            case "/app/getfans": return map("userList", users(page(store.fans(c.p("guid")), c), c.viewer));
            case "/app/getfollows": return follows(c);
            case "/app/getsubscribe": return subscriptions(c);
            case "/app/getdiscoverfriends": return friends(c, c.viewer == null ? null : c.viewer.contacts, c.i("sourceId", 0));
            case "/app/getphonebookfriends": return friends(c, phonebook(c.p("phonebook")), 1);
            case "/app/danmaku": return danmaku(c);
            case "/app/getquickcomments": return map("quickCommentList", quickComments(10));
            case "/app/facebag": return map("sticker", map("faces", new ArrayList<Object>()), "faceChange", faceChanges(c.i("type", 0)));
            // actions
            case "/app/putups": return like(c);
            case "/app/collect": return collect(c, true);
            case "/app/deletecollect": return collect(c, false);
            case "/app/comment": return comment(c);
            case "/app/delcomment": return deleteComment(c);
            case "/app/follow": return follow(c);
            case "/app/deletefans": return deleteFan(c);
            case "/app/report": return report(c);
            case "/app/deletepic": return deletePic(c);
            case "/app/subscribe": return subscribe(c);
            case "/app/updateinfoconf": return noticeSwitch(c);
            case "/app/uploadfile": return upload(c);
            case "/app/uploadchunk": return chunk(c);
            case "/app/uploadchunkfinish": return finishVideo(c);
            case "/app/uploadvideolink": return videoLink(c);
            case "/app/updateuserinfo": return updateUser(c);
            case "/app/updatemobile": return updateMobile(c);
            case "/app/uploadaddress": return contacts(c);
            case "/app/discoverfriends": return discoverFriends(c);
            case "/app/norecommend": return noRecommend(c);
            case "/app/defriend": return block(c);
            // account and configuration
            case "/app/userinfo": return signedIn(c);
            case "/app/getconfig": return splashConfigs();
            case "/app/giftpop": return popup(c);
            case "/app/checkversion": return newerVersion(c);
            case "/app/updatepush": return pushIds(c);
            case "/app/qrcode": return map("qrurl", base + "app/qrcode?app=1&id=" + c.p("guid"));
            case "/app/appdns": return store.dnsSwitches;
            case "/app/sharehost": return map("host", base);
            // notices
            case "/app/getinfonum": return noticeCounts(c);
            case "/app/pullinfoex": return noticeList(c);
            case "/app/indexfollownotice": return map("newFollowNum", followFeed(c.viewer, c.p("lasttime"), false).size());
            case "/app/getcontactinfo": return map("userList", users(usersOf(Arrays.asList(String.valueOf(c.p("contactlist")).split(","))), c.viewer));
            case "/app/getinfoconf": return noticeSwitches(c);
            // gifts and diamonds
            case "/app/mywealth": return wealth(c);
            case "/app/sendgift": return sendGift(c);
            case "/app/giftcontributionlist": return map("giftContrList", contributions(giftsFor(c.p("guid"), c.p("vid")), c));
            case "/app/depositlistgoods": return goods(c);
            case "/app/depositcreateorder": return order(c);
            case "/app/shareresult": return map("isShare", 1, "reward", 0, "wealth", wealth(account(c)));
            default: return null;
        }
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) {
                map.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        }
        return map;
    }

    String url(String file) {
        return file == null ? null : base + "file/" + file;
    }

    // ---- the app's shared types

    Map<String, Object> user(User u, User viewer) {
        if (u == null) {
            return null;
        }
        boolean self = viewer == u;
        int published = store.coversOf(u.uid).size();
        return map("uid", u.uid, "userName", u.userName, "portrait", url(u.portrait), "summary", u.summary,
                "sex", u.sex, "birthday", u.birthday, "location", map("province", u.province, "city", u.city),
                "tags", u.tags, "typeId", u.typeId, "typeName", u.typeName, "emotion", u.emotion,
                "userType", u.userType, "urlUpload", u.urlUpload, "status", u.status, "mobile", self ? u.mobile : null,
                "createTime", (int) u.createTime, "publishNum", published, "favouriteNum", u.favourites.size(),
                "followNum", u.follows.size(), "fansNum", store.fans(u.uid).size(),
                "myFollow", store.myFollow(viewer, u.uid), "hotScore", store.fans(u.uid).size(),
                "wealth", self ? wealth(u) : null, "hiToken", self ? u.hiToken : null);
    }

    /** A user by uid; a guest (a device id) is known by the id alone. */
    Map<String, Object> user(String uid, User viewer) {
        User u = store.user(uid);
        return u != null ? user(u, viewer) : map("uid", uid);
    }

    List<Object> users(List<User> list, User viewer) {
        List<Object> result = new ArrayList<Object>();
        for (User u : list) {
            result.add(user(u, viewer));
        }
        return result;
    }

    /** A guest has nothing. */
    Map<String, Object> wealth(User u) {
        return map("diamond", u == null ? 0 : u.diamond, "balance", u == null ? 0 : u.balance);
    }

    List<Object> tags(List<String> words) {
        List<Object> list = new ArrayList<Object>();
        for (String word : words) {
            list.add(map("word", word));
        }
        return list;
    }

    Map<String, Object> pic(Pic p, User viewer) {
        List<Pic> set = store.set(p.setId);
        List<Object> children = new ArrayList<Object>();
        for (Pic child : set) {
            children.add(picFields(child, viewer));
        }
        Map<String, Object> pic = picFields(p, viewer);
        pic.put("setNum", set.size());
        pic.put("objList", children);
        return pic;
    }

    private Map<String, Object> picFields(Pic p, User viewer) {
        User owner = store.user(p.owner);
        List<Object> likers = new ArrayList<Object>();
        for (User liker : first(usersOf(p.likes), 5)) {
            likers.add(map("userInfo", user(liker, viewer)));
        }
        return map("picId", p.pid, "type", p.type, "desc", p.desc, "width", p.width, "height", p.height,
                "ratio", p.height == 0 ? 1.0 : (double) p.width / p.height,
                "thumbnailUrl", url(p.file), "thumbnailWidth", p.width, "thumbnailHeight", p.height,
                "objUrl", url(p.file), "gaussUrl", url(p.gaussFile), "isOriginal", p.original,
                "time", String.valueOf(p.time), "timestamp", (int) p.time, "location", p.location,
                "userInfo", user(owner, viewer), "tagList", tags(p.tags), "likeNum", p.likes.size(),
                "isSetLike", viewer != null && p.likes.contains(viewer.uid) ? 1 : 0,
                "isCollect", viewer != null && viewer.favourites.contains(p.pid) ? 1 : 0,
                "likeUserList", likers, "setCommentNum", p.comments.size(), "giftUserNum", p.gifts.size(),
                "hotScore", score(p), "fromUrl", p.source == null ? null : java.net.URLEncoder.encode(p.source, java.nio.charset.StandardCharsets.UTF_8),
                "fromUrlHost", p.source == null ? null : java.net.URI.create(p.source).getHost(),
                "video", p.type == 1 ? map("videoId", p.videoId, "videoUrl", p.link != null ? p.link : url(p.videoFile), "duration", p.duration) : null);
    }

    List<Object> pics(List<Pic> list, User viewer) {
        List<Object> result = new ArrayList<Object>();
        for (Pic p : list) {
            result.add(pic(p, viewer));
        }
        return result;
    }

    Map<String, Object> album(Pic cover, User viewer) {
        List<Object> objList = new ArrayList<Object>();
        List<Pic> set = store.set(cover.setId);
        for (Pic p : set) {
            objList.add(picFields(p, viewer));
        }
        return map("albumId", cover.setId, "desc", cover.desc, "time", String.valueOf(cover.time),
                "location", cover.location, "userInfo", user(store.user(cover.owner), viewer), "tagList", tags(cover.tags),
                "likeNum", cover.likes.size(), "isSetLike", viewer != null && cover.likes.contains(viewer.uid) ? 1 : 0,
                "setNum", set.size(), "setCommentNum", cover.comments.size(), "isSetOriginal", cover.original,
                "objList", objList);
    }

    Map<String, Object> comment(Comment comment, User viewer) {
        Store.Gift gift = store.gift(comment.giftType);
        return map("commentId", comment.id, "picId", comment.pid, "content", comment.text,
                "commentTime", String.valueOf(comment.time), "commentType", comment.type,
                "giftType", comment.giftType, "giftNum", comment.giftNum,
                "giftName", comment.type == 1 && gift != null ? gift.name : null,
                "userInfo", user(comment.uid, viewer),
                "guserInfo", comment.replyUid == null ? null : user(comment.replyUid, viewer));
    }

    /** A campaign; its jump (behiveType 6) opens the campaign's page when tapped. */
    Map<String, Object> active(Campaign campaign) {
        String image = url(campaign.image);
        return map("activeId", campaign.id, "activeName", campaign.name, "activeDesc", campaign.desc,
                "activeTags", campaign.tags, "activePic", image, "activePicCover", image, "activePicHome", image,
                "isH5", campaign.template == null ? 0 : 1, "templateName", campaign.template,
                "activePicHomeWidth", String.valueOf(campaign.width), "activePicHomeHeight", String.valueOf(campaign.height),
                "joinNum", joinersOf(campaign.id).size(), "jump", map("activeId", campaign.id, "behiveType", "6"));
    }

    List<Object> actives() {
        List<Object> list = new ArrayList<Object>();
        for (Campaign campaign : store.campaigns) {
            list.add(active(campaign));
        }
        return list;
    }

    /** The user and up to three of their pictures. */
    Map<String, Object> userWithPics(User u, User viewer) {
        return map("userInfo", user(u, viewer), "picInfo", pics(first(store.coversOf(u.uid), 3), viewer));
    }

    // ---- paging and lookups

    /** The page that pn (an offset) and rn ask for. */
    static <T> List<T> page(List<T> list, Call c) {
        return page(list, c.i("pn", 0), c.i("rn", PAGE));
    }

    static <T> List<T> page(List<T> list, int offset, int count) {
        int from = Math.max(0, Math.min(offset, list.size()));
        return new ArrayList<T>(list.subList(from, Math.min(list.size(), from + Math.max(0, count))));
    }

    static <T> List<T> first(List<T> list, int count) {
        return page(list, 0, count);
    }

    List<User> usersOf(Iterable<String> uids) {
        List<User> list = new ArrayList<User>();
        for (String uid : uids) {
            if (store.user(uid) != null) {
                list.add(store.user(uid));
            }
        }
        return list;
    }

    /**
     * The signed-in user making a call that changes state; a guest gets NotLogin, a forbidden user
     * Forbidden. A guest reading gets what is public, and nothing of their own.
     */
    User account(Call c) {
        if (c.viewer == null) {
            throw new Refusal(NOT_LOGIN);
        }
        if (c.viewer.status == 1) {
            throw new Refusal(FORBIDDEN);
        }
        return c.viewer;
    }

    /** A picture that is still shown; a deleted one gets PictureDeleted. */
    Pic livePic(String pid) {
        Pic pic = store.pic(pid);
        if (pic == null || pic.deleted) {
            throw new Refusal(PICTURE_DELETED);
        }
        return pic;
    }

    static int score(Pic p) {
        int gifts = 0;
        for (Map<Integer, Integer> given : p.gifts.values()) {
            for (int n : given.values()) {
                gifts += n;
            }
        }
        return 2 * p.likes.size() + p.comments.size() + gifts;
    }

    /** Covers, most liked, commented and given first; newer first among equals. */
    List<Pic> byScore(List<Pic> list) {
        List<Pic> sorted = new ArrayList<Pic>(list);
        java.util.Collections.sort(sorted, new java.util.Comparator<Pic>() {
            @Override
            public int compare(Pic a, Pic b) {
                return score(b) != score(a) ? score(b) - score(a) : Long.compare(b.time, a.time);
            }
        });
        return sorted;
    }

    /** The rankings list each picture with its uploader: a picture taken from the web has none. */
    static List<Pic> owned(List<Pic> list) {
        List<Pic> result = new ArrayList<Pic>();
        for (Pic p : list) {
            if (p.owner != null) {
                result.add(p);
            }
        }
        return result;
    }

    List<User> byFans() {
        List<User> list = new ArrayList<User>(store.users.values());
        java.util.Collections.sort(list, new java.util.Comparator<User>() {
            @Override
            public int compare(User a, User b) {
                return store.fans(b.uid).size() - store.fans(a.uid).size();
            }
        });
        List<User> withPics = new ArrayList<User>();
        for (User u : list) {
            if (!store.coversOf(u.uid).isEmpty()) {
                withPics.add(u);
            }
        }
        return withPics;
    }

    List<Pic> matching(String text) {
        List<Pic> list = new ArrayList<Pic>();
        for (Pic p : store.covers()) {
            if (store.matches(p, text)) {
                list.add(p);
            }
        }
        return list;
    }

    List<Pic> tagged(String tag) {
        List<Pic> list = new ArrayList<Pic>();
        for (Pic p : store.covers()) {
            if (tag == null || tag.length() == 0 || p.tags.contains(tag)) {
                list.add(p);
            }
        }
        return list;
    }

    /** Every tag of the shown pictures, the most used first. */
    List<String> allTags() {
        List<String> tags = new ArrayList<String>();
        for (Pic p : store.covers()) {
            tags.addAll(p.tags);
        }
        return mostFrequent(tags);
    }

    /** The distinct items, the most frequent first. */
    static List<String> mostFrequent(List<String> items) {
        final Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
        for (String item : items) {
            counts.put(item, counts.containsKey(item) ? counts.get(item) + 1 : 1);
        }
        List<String> distinct = new ArrayList<String>(counts.keySet());
        java.util.Collections.sort(distinct, new java.util.Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return counts.get(b) - counts.get(a);
            }
        });
        return distinct;
    }

    /** Tags that pictures of tag also carry, tag itself first. */
    List<String> relatedTags(String tag) {
        Set<String> related = new LinkedHashSet<String>();
        related.add(tag);
        for (Pic p : tagged(tag)) {
            related.addAll(p.tags);
        }
        return new ArrayList<String>(related);
    }

    List<String> hotWords(int count) {
        List<String> words = new ArrayList<String>();
        for (Map.Entry<String, Integer> entry : first(store.hotSearches(), count)) {
            words.add(entry.getKey());
        }
        return words;
    }

    /** Tags and searched words that begin with word. */
    List<String> suggestions(String word) {
        Set<String> words = new LinkedHashSet<String>();
        for (String candidate : allTags()) {
            if (word != null && candidate.startsWith(word)) {
                words.add(candidate);
            }
        }
        for (String candidate : hotWords(Integer.MAX_VALUE)) {
            if (word != null && candidate.startsWith(word)) {
                words.add(candidate);
            }
        }
        return first(new ArrayList<String>(words), 10);
    }

    /** The names of the users whose name holds word. */
    List<String> userNames(String word) {
        List<String> names = new ArrayList<String>();
        for (User u : queryUsers(word)) {
            names.add(u.userName);
        }
        return first(names, 10);
    }

    // ---- feeds and lists

    /** A pull-to-refresh at the top (isTopRefresh) gets the first page again, with the newest ranking. */
    Object hot(Call c) {
        List<Pic> list = byScore(store.covers());
        int offset = c.i("isTopRefresh", 0) == 1 ? 0 : c.i("offset", 0);
        List<Pic> page = page(list, offset, PAGE);
        return map("offset", offset + page.size(), "isNeedNext", offset + page.size() < list.size() ? 1 : 0,
                "picList", pics(page, c.viewer),
                "activity", offset == 0 && !store.campaigns.isEmpty() ? active(store.campaigns.get(0)) : null);
    }

    /** A tag tab shows its tag's pictures, the city tab those taken in the city asked for; newest first. */
    Map<String, Object> newest(Call c) {
        List<Pic> list = new ArrayList<Pic>();
        Store.Tab tab = null;
        for (Store.Tab t : store.tabs) {
            if (t.querySign.equals(c.p("querySign"))) {
                tab = t;
            }
        }
        for (Pic p : store.covers()) {
            boolean shown = tab == null ? p.tags.contains(c.p("tagName"))
                    : tab.type == 1 ? p.city != null && (c.p("city") == null || c.p("city").length() == 0 || c.p("city").contains(p.city))
                    : p.tags.contains(tab.tagName);
            if (shown) {
                list.add(p);
            }
        }
        int offset = c.i("offset", 0);
        List<Pic> page = page(list, offset, PAGE);
        return map("offset", String.valueOf(offset + page.size()),
                "isNeedNext", offset + page.size() < list.size() ? 1 : 0, "picList", pics(page, c.viewer));
    }

    /** A tag tab's pictures, as newest gives them; a tag gone from the tab list is offline. */
    Object tagData(Call c) {
        Map<String, Object> data = newest(c);
        for (Store.Tab t : store.tabs) {
            if (t.querySign.equals(c.p("querySign"))) {
                return data;
            }
        }
        data.put("isTagOffline", 1);
        return data;
    }

    /** The sets of the users the viewer follows, newest first; up to lasttime unless refreshed. */
    List<Pic> followFeed(User viewer, String lasttime, boolean upToLasttime) {
        List<Pic> list = new ArrayList<Pic>();
        long last = lasttime == null || lasttime.length() == 0 ? Long.MAX_VALUE : Long.parseLong(lasttime);
        for (Pic p : store.covers()) {
            if (viewer != null && viewer.follows.contains(p.owner) && (upToLasttime ? p.time <= last : p.time > last)) {
                list.add(p);
            }
        }
        return list;
    }

    Object followData(Call c) {
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        boolean refresh = c.i("isTopRefresh", 0) == 1 || c.p("lasttime") == null || c.p("lasttime").length() == 0;
        String lasttime = refresh ? now : c.p("lasttime");
        List<Object> albums = new ArrayList<Object>();
        for (Pic p : page(followFeed(c.viewer, lasttime, true), c)) {
            albums.add(album(p, c.viewer));
        }
        List<Object> suggested = new ArrayList<Object>();
        for (User u : page(suggestedUsers(c.viewer, c.p("uid")), c.i("sugpn", 0), c.i("sugrn", 10))) {
            suggested.add(userWithPics(u, c.viewer));
        }
        return map("lasttime", lasttime, "currentTime", now, "newFollowNum", 0, "picList", albums,
                "sugUserInfo", map("sugPn", c.i("sugpn", 0), "sugRn", c.i("sugrn", 10), "sugUserList", suggested));
    }

    /** Users with pictures whom the viewer neither is, follows nor turned down. */
    List<User> suggestedUsers(User viewer, String uid) {
        List<User> list = new ArrayList<User>();
        for (User u : byFans()) {
            if (!u.uid.equals(uid) && (viewer == null || !viewer.follows.contains(u.uid) && !viewer.notRecommended.contains(u.uid))) {
                list.add(u);
            }
        }
        return list;
    }

    Object detail(Pic p, User viewer) {
        List<Object> likes = new ArrayList<Object>();
        for (User liker : first(usersOf(p.likes), 10)) {
            likes.add(map("userInfo", user(liker, viewer)));
        }
        List<Object> comments = new ArrayList<Object>();
        for (Comment comment : first(newestFirst(p.comments), PAGE)) {
            comments.add(comment(comment, viewer));
        }
        List<Object> gifts = contributions(giftsFor(p.owner, p.pid), null);
        return map("pid", p.pid, "type", String.valueOf(p.type), "desc", p.desc, "location", p.location,
                "time", String.valueOf(p.time), "status", 0, "isOriginal", p.original,
                "isLike", viewer != null && p.likes.contains(viewer.uid) ? 1 : 0,
                "isCollect", viewer != null && viewer.favourites.contains(p.pid) ? 1 : 0,
                "shareContent", p.desc, "userInfo", user(store.user(p.owner), viewer), "tagList", tags(p.tags),
                "likeTotalNum", p.likes.size(), "likeList", likes, "commentTotalNum", p.comments.size(),
                "commentList", comments, "giftContrTotalNum", gifts.size(), "giftContrList", first(gifts, 10));
    }

    Object detailBatch(Call c) {
        List<Object> list = new ArrayList<Object>();
        for (JsonElement item : JsonParser.parseString(c.p("picList")).getAsJsonArray()) {
            Pic p = store.pic(item.getAsJsonObject().get("pid").getAsString());
            if (p != null && !p.deleted) {
                list.add(detail(p, c.viewer));
            }
        }
        return map("picList", list);
    }

    static List<Comment> newestFirst(List<Comment> comments) {
        List<Comment> list = new ArrayList<Comment>(comments);
        java.util.Collections.reverse(list);
        return list;
    }

    Object comments(Call c) {
        Pic p = livePic(c.p("pid"));
        List<Object> list = new ArrayList<Object>();
        for (Comment comment : page(newestFirst(p.comments), c)) {
            list.add(comment(comment, c.viewer));
        }
        return map("totalNum", p.comments.size(), "commentList", list);
    }

    Object likers(Call c) {
        Pic p = livePic(c.p("pid"));
        return map("totalNum", String.valueOf(p.likes.size()), "userList", users(page(usersOf(p.likes), c), c.viewer));
    }

    /** When each uid last asked for the first page of each word. */
    final Map<String, Long> searchedAt = new LinkedHashMap<String, Long>();

    Object search(Call c) {
        String query = c.p("query");
        boolean firstPage = c.i("pn", 0) == 0;
        long now = System.currentTimeMillis();
        // The results screen asks again for the page it opened with: one search, counted once.
        Long last = firstPage ? searchedAt.put(c.p("uid") + " " + query, now) : null;
        if (firstPage && (last == null || now - last > 10000)) {
            store.searched(query);
        }
        List<Object> campaigns = new ArrayList<Object>();
        for (Campaign campaign : store.campaigns) {
            if (query != null && (campaign.name.contains(query) || campaign.tags != null && campaign.tags.contains(query))) {
                campaigns.add(active(campaign));
            }
        }
        List<String> related = new ArrayList<String>();
        for (String word : hotWords(Integer.MAX_VALUE)) {
            if (query != null && !word.equals(query) && (word.contains(query) || query.contains(word))) {
                related.add(word);
            }
        }
        List<String> tags = new ArrayList<String>();
        for (String tag : allTags()) {
            if (query != null && tag.contains(query)) {
                tags.add(tag);
            }
        }
        return map("picList", pics(page(byScore(matching(query)), c), c.viewer),
                "vipList", firstPage ? users(first(queryUsers(query), 3), c.viewer) : null,
                "tagList", tags(tags), "termList", tags(tags), "rsList", tags(first(related, 8)),
                "activities", campaigns, "subscribeInfo", tags.contains(query) ? subscribeInfo(query, c) : null);
    }

    List<User> queryUsers(String text) {
        List<User> list = new ArrayList<User>();
        for (User u : store.users.values()) {
            if (text != null && u.userName != null && u.userName.contains(text)) {
                list.add(u);
            }
        }
        return list;
    }

    List<User> queryUsers(Call c) {
        if (c.i("idOnly", 0) == 1) {
            return usersOf(Arrays.asList(c.p("queryStr")));
        }
        return queryUsers(c.p("queryStr"));
    }

    List<User> subscribers(String tag) {
        List<User> list = new ArrayList<User>();
        for (User u : store.users.values()) {
            if (u.subscriptions.contains(tag)) {
                list.add(u);
            }
        }
        return list;
    }

    Map<String, Object> subscribeTag(String tag, User viewer) {
        List<Pic> pics = tagged(tag);
        return map("tagId", tag, "tagName", tag, "picNum", String.valueOf(pics.size()),
                "userNum", String.valueOf(subscribers(tag).size()),
                "picUrl", pics.isEmpty() ? null : url(pics.get(0).file),
                "isSubscribed", viewer != null && viewer.subscriptions.contains(tag) ? 1 : 0);
    }

    /** The tag's people, ranked; the asker (a guest by the id alone) among them or just after them. */
    Object subscribeInfo(String tag, Call c) {
        List<User> group = subscribers(tag);
        Map<String, Object> mine = user(c.p("uid"), c.viewer);
        mine.put("rankValue", group.contains(c.viewer) ? group.indexOf(c.viewer) + 1 : group.size() + 1);
        return map("subscribeTagInfo", subscribeTag(tag, c.viewer), "mySubscribeGroupInfo", mine,
                "subscribeGroupList", ranked(users(first(group, PAGE), c.viewer)));
    }

    List<Object> hotSearches(int count) {
        List<Object> list = new ArrayList<Object>();
        int rank = 1;
        for (Map.Entry<String, Integer> entry : first(store.hotSearches(), count)) {
            list.add(map("word", entry.getKey(), "searchNum", entry.getValue(), "rankValue", rank++));
        }
        return list;
    }

    /** Numbers a rank list from 1: each user or picture, or the user of each user with pictures. */
    @SuppressWarnings("unchecked")
    static List<Object> ranked(List<Object> list) {
        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> item = (Map<String, Object>) list.get(i);
            ((Map<String, Object>) (item.containsKey("picInfo") ? item.get("userInfo") : item)).put("rankValue", i + 1);
        }
        return list;
    }

    Object discover(Call c) {
        List<Object> vips = new ArrayList<Object>();
        for (User u : page(suggestedUsers(c.viewer, c.p("uid")), c)) {
            Map<String, Object> vip = userWithPics(u, c.viewer);
            vip.put("recomDesc", u.summary);
            vips.add(vip);
        }
        return map("activities", actives(), "vipTotalNum", suggestedUsers(c.viewer, c.p("uid")).size(), "vipList", vips,
                "topList", map("famousListInfo", map("famousList", ranked(users(first(byFans(), 3), c.viewer))),
                        "beautifulListInfo", map("beautifulList", ranked(pics(first(byScore(owned(store.covers())), 3), c.viewer))),
                        "hotsearchListInfo", map("hotsearchList", hotSearches(3))));
    }

    /** Categories are the tags; the best pictures are the most liked of the category asked for. */
    Object excellent(Call c) {
        List<String> categories = allTags();
        List<Object> hotTags = new ArrayList<Object>();
        for (int i = 0; i < categories.size(); i++) {
            hotTags.add(map("cate", categories.get(i), "cateId", i, "thumbnailUrl", url(tagged(categories.get(i)).get(0).file)));
        }
        int category = c.i("tag", 0);
        String tag = category < categories.size() ? categories.get(category) : null;
        List<Object> best = new ArrayList<Object>();
        for (Pic p : first(byScore(tagged(tag)), PAGE)) {
            best.add(map("tagName", tag, "query", p.tags.isEmpty() ? tag : p.tags.get(0), "thumbnailUrl", url(p.file)));
        }
        return map("hotTags", hotTags, "bestPics", best);
    }

    Object topList(Call c) {
        List<Object> famous = new ArrayList<Object>();
        for (User u : first(byFans(), PAGE)) {
            famous.add(userWithPics(u, c.viewer));
        }
        Map<String, Object> mine = c.viewer == null ? null : user(c.viewer, c.viewer);
        if (mine != null) {
            // beyond the list when the user has no pictures in it
            mine.put("rankValue", byFans().contains(c.viewer) ? byFans().indexOf(c.viewer) + 1 : byFans().size() + 1);
        }
        return map("famousListInfo", map("famousList", ranked(famous), "myFamousListInfo", mine),
                "beautifulListInfo", map("beautifulList", ranked(pics(first(byScore(owned(store.covers())), PAGE), c.viewer))),
                "hotsearchListInfo", map("hotsearchList", hotSearches(PAGE)));
    }

    /** A name that is no tag (the app's own default label) asks for every expert, and heads the tags. */
    Object vip(Call c) {
        String tag = c.p("tagname");
        List<String> tags = allTags();
        boolean all = tag == null || !tags.contains(tag);
        List<Object> vips = new ArrayList<Object>();
        for (User u : page(byFans(), c)) {
            boolean hasTag = false;
            for (Pic p : store.coversOf(u.uid)) {
                hasTag |= all || p.tags.contains(tag);
            }
            if (hasTag) {
                vips.add(userWithPics(u, c.viewer));
            }
        }
        if (all && tag != null && tag.length() > 0) {
            tags.add(0, tag);
        }
        return map("curTagname", tag, "vipTagList", tags, "vipList", vips);
    }

    /** Categories are the tags; a category lists the tags its pictures carry. */
    Object boutique(Call c) {
        List<String> categories = allTags();
        List<Object> categoryList = new ArrayList<Object>();
        for (int i = 0; i < categories.size(); i++) {
            categoryList.add(map("cate", categories.get(i), "cateId", i));
        }
        int current = categories.indexOf(c.p("cg"));
        if (current < 0) {
            current = Math.max(0, Math.min(c.i("cgid", 0), categories.size() - 1));
        }
        String category = categories.isEmpty() ? null : categories.get(current);
        List<Object> tagList = new ArrayList<Object>();
        for (String tag : page(category == null ? new ArrayList<String>() : relatedTags(category), c)) {
            Integer searched = store.searches.get(tag);
            tagList.add(map("tagName", tag, "thumbnailUrl", url(tagged(tag).get(0).file),
                    "tagSearchNum", String.valueOf(searched == null ? 0 : searched)));
        }
        return map("categoryList", categoryList, "currCateId", current, "currCate", category, "tagList", tagList);
    }

    List<Pic> campaignPics(String id) {
        List<Pic> list = new ArrayList<Pic>();
        for (Pic p : store.covers()) {
            if (id != null && id.equals(p.campaign)) {
                list.add(p);
            }
        }
        return list;
    }

    List<User> joinersOf(String id) {
        Set<String> uids = new LinkedHashSet<String>();
        for (Pic p : campaignPics(id)) {
            uids.add(p.owner);
        }
        return usersOf(uids);
    }

    Object campaign(Call c) {
        Campaign campaign = store.campaign(c.p("activeId"));
        if (campaign == null) {
            return map("totalNum", 0);
        }
        List<Pic> pics = campaignPics(campaign.id);
        return map("active", active(campaign), "totalNum", pics.size(), "showNum", pics.size(),
                "userNum", joinersOf(campaign.id).size(), "userList", users(first(joinersOf(campaign.id), PAGE), c.viewer),
                "picList", pics(page(pics, c), c.viewer));
    }

    Object joiners(Call c) {
        List<User> joiners = joinersOf(c.p("activeId"));
        return map("userList", users(page(joiners, c), c.viewer),
                "myActiveList", joiners.contains(c.viewer) ? user(c.viewer, c.viewer) : null);
    }

    /** The user's sets, newest first, older than lasttime when it is given. */
    Object published(Call c) {
        String lasttime = c.p("lasttime");
        List<Pic> list = new ArrayList<Pic>();
        int liked = 0;
        for (Pic p : store.coversOf(c.p("guid"))) {
            liked += p.likes.size();
            if (lasttime == null || lasttime.length() == 0 || p.time < Long.parseLong(lasttime)) {
                list.add(p);
            }
        }
        List<Pic> page = lasttime == null || lasttime.length() == 0 ? page(list, c) : first(list, c.i("rn", PAGE));
        List<Object> albums = new ArrayList<Object>();
        for (Pic p : page) {
            albums.add(album(p, c.viewer));
        }
        return map("lasttime", page.isEmpty() ? lasttime : String.valueOf(page.get(page.size() - 1).time),
                "likedTotalNum", liked, "picList", albums);
    }

    Object favourites(Call c) {
        User u = store.user(c.p("guid"));
        List<Pic> list = new ArrayList<Pic>();
        if (u != null) {
            for (String pid : u.favourites) {
                Pic p = store.pic(pid);
                if (p != null && !p.deleted) {
                    list.add(0, p);
                }
            }
        }
        return map("totalNum", list.size(), "picList", pics(page(list, c), c.viewer));
    }

    Object follows(Call c) {
        User u = store.user(c.p("guid"));
        List<User> list = u == null ? new ArrayList<User>() : usersOf(u.follows);
        return map("userList", users(page(list, c), c.viewer),
                "recomUserList", list.isEmpty() ? users(first(suggestedUsers(c.viewer, c.p("guid")), 5), c.viewer) : null);
    }

    /** Columns are the three tags most pictures carry (the app's column tabs hold three); a column lists the tags its pictures carry. */
    Object subscriptions(Call c) {
        List<String> columns = first(allTags(), 3);
        String column = columns.contains(c.p("column")) ? c.p("column") : columns.isEmpty() ? null : columns.get(0);
        List<Object> tags = new ArrayList<Object>();
        for (String tag : column == null ? new ArrayList<String>() : relatedTags(column)) {
            tags.add(subscribeTag(tag, c.viewer));
        }
        List<Object> mine = new ArrayList<Object>();
        if (c.viewer != null) {
            for (String tag : c.viewer.subscriptions) {
                mine.add(subscribeTag(tag, c.viewer));
            }
        }
        return map("subscribeTagInfo", map("columnList", columns, "curColumn", column, "subscribeTagList", tags),
                "mySubscribeList", mine);
    }

    /** The phone numbers in a phone book sent as JSON (a list of numbers or of objects holding them) or comma-separated. */
    static List<String> phonebook(String text) {
        List<String> numbers = new ArrayList<String>();
        if (text != null && text.startsWith("[")) {
            collectNumbers(JsonParser.parseString(text), numbers);
        } else if (text != null) {
            for (String number : text.split(",")) {
                numbers.add(number.replaceAll("[^0-9+]", ""));
            }
        }
        return numbers;
    }

    private static void collectNumbers(JsonElement element, List<String> numbers) {
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                collectNumbers(item, numbers);
            }
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                collectNumbers(entry.getValue(), numbers);
            }
        } else if (element.isJsonPrimitive()) {
            numbers.add(element.getAsString().replaceAll("[^0-9+]", ""));
        }
    }

    /** Users whose bound mobile is among the numbers. */
    List<User> byMobile(List<String> numbers, User viewer) {
        List<User> list = new ArrayList<User>();
        for (User u : store.users.values()) {
            if (u != viewer && u.mobile != null && numbers != null && numbers.contains(u.mobile)) {
                list.add(u);
            }
        }
        return list;
    }

    /**
     * Friends to find by source: 1 the users in the phone book (with their number, which the viewer
     * has), 3 those whom the users the viewer follows follow (with them), 0 both. 2, Weibo friends,
     * has none: no Weibo account reaches this server. friendNum counts the rows of the page.
     */
    Object friends(Call c, List<String> numbers, int source) {
        Map<String, Object> rows = new LinkedHashMap<String, Object>();
        for (User u : source == 0 || source == 1 ? byMobile(numbers, c.viewer) : new ArrayList<User>()) {
            Map<String, Object> info = user(u, c.viewer);
            info.put("mobile", u.mobile);
            rows.put(u.uid, map("userInfo", info, "userSource", map("sourceId", 1, "reason", "In your phone book"),
                    "picList", pics(first(store.coversOf(u.uid), 3), c.viewer)));
        }
        Map<User, List<Object>> through = new LinkedHashMap<User, List<Object>>();
        for (User followed : c.viewer != null && (source == 0 || source == 3) ? usersOf(c.viewer.follows) : new ArrayList<User>()) {
            for (User u : usersOf(followed.follows)) {
                if (u != c.viewer && !c.viewer.follows.contains(u.uid) && !c.viewer.notRecommended.contains(u.uid)) {
                    if (!through.containsKey(u)) {
                        through.put(u, new ArrayList<Object>());
                    }
                    through.get(u).add(user(followed, c.viewer));
                }
            }
        }
        for (Map.Entry<User, List<Object>> friend : through.entrySet()) {
            if (!rows.containsKey(friend.getKey().uid)) {
                rows.put(friend.getKey().uid, map("userInfo", user(friend.getKey(), c.viewer), "userSource", map("sourceId", 3,
                        "reason", "Followed by people you follow", "userInfoList", friend.getValue()),
                        "picList", pics(first(store.coversOf(friend.getKey().uid), 3), c.viewer)));
            }
        }
        List<Object> list = page(new ArrayList<Object>(rows.values()), c);
        return map("totalNum", rows.size(), "friendNum", list.size(), "friendList", list);
    }

    /** Comments on a video become its danmakus; a gift one carries the gifts given. */
    Object danmaku(Call c) {
        Pic p = video(c.p("vid"));
        List<Object> list = new ArrayList<Object>();
        for (Comment comment : p.comments) {
            list.add(map("videoTime", 0, "content", comment.text, "type", comment.type, "giftNum", comment.giftNum,
                    "isLocal", 0, "userInfo", user(comment.uid, c.viewer)));
        }
        return map("vid", p.videoId, "danmakuList", list);
    }

    /** A video that is still shown, by the video id the app names it by. */
    Pic video(String vid) {
        Pic p = store.video(vid);
        if (p == null || p.type != 1) {
            throw new Refusal(PICTURE_DELETED);
        }
        return livePic(p.pid);
    }

    /** The comments written most often, offered for a quick comment. */
    List<String> quickComments(int count) {
        List<String> texts = new ArrayList<String>();
        for (Comment comment : store.comments.values()) {
            if (comment.type == 0 && comment.text != null) {
                texts.add(comment.text);
            }
        }
        return first(mostFrequent(texts), count);
    }

    // ---- actions

    Object like(Call c) {
        User u = account(c);
        Pic p = livePic(c.p("picId"));
        if ("1".equals(c.p("freq"))) {
            if (p.likes.add(u.uid)) {
                store.notice(p.owner, u.uid, 1, 0, p.pid, null);
            }
        } else {
            p.likes.remove(u.uid);
        }
        return map("likeNum", p.likes.size());
    }

    Object collect(Call c, boolean add) {
        User u = account(c);
        if (add) {
            u.favourites.add(livePic(c.p("picId")).pid);
        } else {
            u.favourites.remove(c.p("picId"));
        }
        return map("favouriteNum", u.favourites.size());
    }

    Object comment(Call c) {
        User u = account(c);
        // a gift's comment (media type 1) names the video by its video id
        Pic p = "1".equals(c.p("mediaType")) ? video(c.p("picId")) : livePic(c.p("picId"));
        int type = c.i("commentType", 0);
        long now = System.currentTimeMillis();
        if (type != 1 && now - u.lastComment < 1000) {
            throw new Refusal(COMMENT_TOO_FREQUENT);
        }
        u.lastComment = now;
        Comment comment = new Comment();
        comment.id = store.id();
        comment.pid = p.pid;
        comment.uid = u.uid;
        comment.text = c.p("text");
        comment.time = now / 1000;
        comment.type = type;
        comment.giftType = c.i("giftType", 0);
        comment.giftNum = c.i("giftNum", 0);
        Comment repliedTo = store.comments.get(c.p("commentId"));
        comment.replyUid = repliedTo != null ? repliedTo.uid : empty(c.p("ruid")) ? null : c.p("ruid");
        p.comments.add(comment);
        store.comments.put(comment.id, comment);
        store.notice(p.owner, u.uid, 2, 1, p.pid, comment.text);
        if (comment.replyUid != null && !comment.replyUid.equals(p.owner)) {
            store.notice(comment.replyUid, u.uid, 2, 10, p.pid, comment.text);
        }
        return map("commentId", comment.id);
    }

    static boolean empty(String text) {
        return text == null || text.length() == 0 || "0".equals(text);
    }

    /** The author or the picture's owner deletes a comment. */
    Object deleteComment(Call c) {
        User u = account(c);
        Comment comment = store.comments.get(c.p("commentId"));
        if (comment != null) {
            Pic p = store.pic(comment.pid);
            if (!u.uid.equals(comment.uid) && !u.uid.equals(p.owner)) {
                throw new Refusal(FORBIDDEN);
            }
            p.comments.remove(comment);
            store.comments.remove(comment.id);
        }
        return null;
    }

    Object follow(Call c) {
        User u = account(c);
        String guid = c.p("guid");
        if ("1".equals(c.p("follow"))) {
            if (store.user(guid) != null && !guid.equals(u.uid) && u.follows.add(guid)) {
                store.notice(guid, u.uid, 3, 5, null, null);
            }
        } else {
            u.follows.remove(guid);
        }
        return map("myfollow", store.myFollow(u, guid));
    }

    Object deleteFan(Call c) {
        User u = account(c);
        User fan = store.user(c.p("guid"));
        if (fan != null) {
            fan.follows.remove(u.uid);
        }
        return null;
    }

    /** What was reported: its type (1 picture, 2 user, 3 comment), whom, picture, comment and reason. */
    final List<String> reports = new ArrayList<String>();

    Object report(Call c) {
        account(c);
        reports.add(c.p("typeId") + " " + c.p("guid") + " " + c.p("pid") + " " + c.p("commentId") + " " + c.p("reason"));
        return null;
    }

    /** The owner deletes pictures (one id, or several comma-separated); the whole set goes with its first picture. */
    Object deletePic(Call c) {
        User u = account(c);
        List<Pic> pics = new ArrayList<Pic>();
        for (String pid : String.valueOf(c.p("picId")).split(",")) {
            Pic p = livePic(pid.trim());
            if (!u.uid.equals(p.owner)) {
                throw new Refusal(FORBIDDEN);
            }
            pics.add(p);
        }
        for (Pic p : pics) {
            for (Pic other : p.seq == 0 ? store.set(p.setId) : Arrays.asList(p)) {
                other.deleted = true;
            }
        }
        return null;
    }

    Object subscribe(Call c) {
        User u = account(c);
        String tag = c.p("tagname");
        String flag = c.p("flag");
        boolean on = "1".equals(flag) || !"0".equals(flag) && !u.subscriptions.contains(tag);
        if (on) {
            u.subscriptions.add(tag);
        } else {
            u.subscriptions.remove(tag);
        }
        return map("mySubscribe", on ? 1 : 0);
    }

    Object noticeSwitch(Call c) {
        account(c).switches.put(c.i("infoType", 0), c.i("switchState", 1));
        return null;
    }

    static final String[] NOTICE_TYPES = {"Likes", "Comments", "New fans", "Notices"};

    Object noticeSwitches(Call c) {
        List<Object> list = new ArrayList<Object>();
        for (int type = 1; type <= NOTICE_TYPES.length; type++) {
            Integer state = c.viewer == null ? null : c.viewer.switches.get(type);
            list.add(map("type", type, "text", NOTICE_TYPES[type - 1], "fixed", type == 4 ? 1 : 0,
                    "switchState", state == null ? 1 : state));
        }
        return list;
    }

    /**
     * A picture joins its set (a new set for setId -1) and is shown at once. A video starts with
     * its cover (isVideo) and is shown when its parts are joined; its blurred cover comes as the
     * set's second picture.
     */
    Object upload(Call c) {
        User u = account(c);
        byte[] bytes = c.files.get("uploadFile");
        if (bytes == null || bytes.length == 0) {
            throw new Refusal(NOT_APPROVED);
        }
        String file = store.putFile(bytes, "image/jpeg");
        String setId = c.p("setId");
        Pic video = store.pic(setId);
        if (video != null && video.type == 1 && video.owner.equals(u.uid)) {
            video.gaussFile = file;
            return map("setId", setId, "pid", file);
        }
        Pic p = new Pic();
        p.pid = store.id();
        p.setId = empty(setId) || "-1".equals(setId) || store.set(setId).isEmpty() ? p.pid : setId;
        p.seq = p.setId.equals(p.pid) ? 0 : store.set(p.setId).size();
        p.owner = u.uid;
        p.file = file;
        int[] size = AppServer.imageSize(bytes);
        p.width = size[0];
        p.height = size[1];
        p.desc = c.p("description");
        p.location = c.p("location");
        p.city = c.p("city");
        p.original = c.i("isOriginal", 0);
        p.campaign = empty(c.p("topicId")) ? null : c.p("topicId");
        for (String tag : c.all("tags[]")) {
            for (String one : tag.split(",")) {
                if (one.trim().length() > 0) {
                    p.tags.add(one.trim());
                }
            }
        }
        p.time = System.currentTimeMillis() / 1000;
        Map<String, Object> answer = map("setId", p.setId, "pid", p.pid);
        if ("1".equals(c.p("isVideo"))) {
            p.type = 1;
            p.published = false;
            Store.Upload upload = new Store.Upload();
            upload.setId = p.setId;
            upload.videoId = store.id();
            p.videoId = upload.videoId;
            String uploadId = store.id();
            store.uploads.put(uploadId, upload);
            answer.putAll(map("uploadId", uploadId, "videoId", upload.videoId, "pageSize", CHUNK_SIZE));
        }
        store.pics.put(p.pid, p);
        return answer;
    }

    Object chunk(Call c) {
        account(c);
        Store.Upload upload = store.uploads.get(c.p("uploadId"));
        byte[] bytes = c.files.get("uploadchunk");
        if (upload == null || bytes == null) {
            throw new Refusal(NOT_APPROVED);
        }
        int part = c.i("partNumber", 0);
        upload.parts.put(part, bytes);
        return map("partNumber", part, "eTag", Integer.toHexString(Arrays.hashCode(bytes)),
                "videoId", upload.videoId, "uploadId", c.p("uploadId"));
    }

    /** Joins the parts in order into the video and shows it. */
    Object finishVideo(Call c) {
        User u = account(c);
        Pic video = store.pic(c.p("setId"));
        Store.Upload upload = null;
        String uploadId = null;
        for (Map.Entry<String, Store.Upload> entry : store.uploads.entrySet()) {
            if (entry.getValue().setId.equals(c.p("setId"))) {
                upload = entry.getValue();
                uploadId = entry.getKey();
            }
        }
        if (video == null || upload == null || !video.owner.equals(u.uid) || c.i("type", 0) != 1
                || upload.parts.size() < c.i("totalNum", 0)) {
            throw new Refusal(NOT_APPROVED);
        }
        java.io.ByteArrayOutputStream joined = new java.io.ByteArrayOutputStream();
        for (byte[] part : upload.parts.values()) {
            joined.write(part, 0, part.length);
        }
        video.videoFile = store.putFile(joined.toByteArray(), "video/mp4");
        video.duration = c.i("duration", 0);
        video.published = true;
        store.uploads.remove(uploadId);
        return null;
    }

    /** A video given by its address is shown as the user's post. */
    Object videoLink(Call c) {
        User u = account(c);
        Pic p = new Pic();
        p.pid = store.id();
        p.setId = p.pid;
        p.owner = u.uid;
        p.type = 1;
        p.desc = c.p("description");
        p.location = c.p("location");
        p.original = c.i("isOriginal", 0);
        p.time = System.currentTimeMillis() / 1000;
        p.videoId = p.pid;
        p.link = c.p("url");
        store.pics.put(p.pid, p);
        return null;
    }

    /** Changes the fields sent; a name another user has is refused with suggestions. */
    Object updateUser(Call c) {
        User u = account(c);
        String name = c.p("userName");
        if (name != null && store.named(name, u) != null) {
            List<String> suggestions = new ArrayList<String>();
            for (int i = 1; suggestions.size() < 3; i++) {
                if (store.named(name + i, null) == null) {
                    suggestions.add(name + i);
                }
            }
            Map<String, Object> answer = user(u, u);
            answer.put("nameConflict", 1);
            answer.put("suggestionName", suggestions);
            return answer;
        }
        if (name != null) {
            u.userName = name;
        }
        if (c.files.get("portrait") != null) {
            u.portrait = store.putFile(c.files.get("portrait"), "image/jpeg");
        }
        u.sex = c.p("sex") != null ? c.p("sex") : u.sex;
        u.typeId = c.p("typeId") != null ? c.i("typeId", 0) : u.typeId;
        u.typeName = c.p("typeName") != null ? c.p("typeName") : u.typeName;
        u.emotion = c.p("emotion") != null ? c.i("emotion", 0) : u.emotion;
        u.userType = c.p("userType") != null ? c.i("userType", 0) : u.userType;
        u.birthday = c.p("birthday") != null ? c.p("birthday") : u.birthday;
        u.summary = c.p("summary") != null ? c.p("summary") : u.summary;
        u.tags = c.p("tags") != null ? c.p("tags") : u.tags;
        if (c.p("location") != null) {
            // the app sends its LocationProtocol as JSON
            com.google.gson.JsonObject place = JsonParser.parseString(c.p("location")).getAsJsonObject();
            u.province = place.has("province") ? place.get("province").getAsString() : null;
            u.city = place.has("city") ? place.get("city").getAsString() : null;
        }
        Map<String, Object> answer = user(u, u);
        answer.put("nameConflict", 0);
        return answer;
    }

    /** The number that the sign-in service has bound to the account of the token becomes the account's. */
    Object updateMobile(Call c) {
        User u = account(c);
        String bound = com.baidu.sapi2.SapiAccountManager.getInstance().getBoundMobile(c.token);
        if (bound != null && store.userByToken(c.token) == u) {
            u.mobile = bound;
        }
        return map("mobile", u.mobile);
    }

    Object contacts(Call c) {
        User u = account(c);
        if (!empty(c.p("phoneNum"))) {
            u.mobile = c.p("phoneNum");
        }
        u.contacts = phonebook(c.p("friends"));
        return null;
    }

    Object discoverFriends(Call c) {
        User u = account(c);
        return map("phonebookNum", byMobile(u.contacts, u).size(), "weiboNum", 0);
    }

    Object noRecommend(Call c) {
        account(c).notRecommended.add(c.p("guid"));
        return null;
    }

    Object block(Call c) {
        User u = account(c);
        int block = c.i("isdefriend", 0);
        if (block == 1) {
            u.blocked.add(c.p("guid"));
        } else {
            u.blocked.remove(c.p("guid"));
        }
        return map("isdefriend", block);
    }

    /** The salt that the app's DNS check (DnsProxyManager.refreshHosts) signs with, as its code holds it. */
    static final String DNS_CHECK_SALT = "DNS_CHECK_SALT_PLACEHOLDER";

    /** The DNS proxy: the hosts asked for (domains) or of a group (gid), each on this machine's address. */
    List<Object> resolve(Call c) {
        List<String> known = new ArrayList<String>();
        for (List<String> group : store.dnsGroups.values()) {
            known.addAll(group);
        }
        List<String> asked = c.p("domains") != null ? Arrays.asList(c.p("domains").split(",")) : store.dnsGroups.get(c.p("gid"));
        List<Object> list = new ArrayList<Object>();
        for (String host : asked == null ? new ArrayList<String>() : asked) {
            if (known.contains(host)) {
                list.add(map(host, Arrays.asList(map("ip", java.net.URI.create(base).getHost()))));
            }
        }
        return list;
    }

    /** The DNS check signs the host and address it is sent. */
    String dnsCheck(String str) {
        return com.baidu.image.framework.utils.HashUtil.md5(DNS_CHECK_SALT + str);
    }

    // ---- account

    /**
     * The account of the sign-in token in the cookie, made on its first call; without one, the
     * account that the uid names. A guest has none.
     */
    Object signedIn(Call c) {
        User u = c.token == null ? c.viewer : store.userByToken(c.token);
        if (u == null && c.token != null) {
            u = store.newUser(c.token);
        }
        if (u == null) {
            throw new Refusal(NOT_LOGIN);
        }
        return user(u, u);
    }

    /** The splash pictures; the key changes with them. */
    Object splashConfigs() {
        List<Object> list = new ArrayList<Object>();
        for (Store.Splash splash : store.splashes) {
            list.add(map("url", url(splash.file), "text", splash.text, "beginTime", String.valueOf(splash.begin),
                    "endTime", String.valueOf(splash.end), "isDefault", 0));
        }
        return map("configkey", String.valueOf(store.splashes.size()), "splashConfigs", list);
    }

    /** A signed-in user gets the gift popup while it holds gifts; the check-in page while it is open. */
    Object popup(Call c) {
        List<Object> gifts = new ArrayList<Object>();
        for (Map.Entry<Integer, Integer> gift : store.popup.entrySet()) {
            Store.Gift known = store.gift(gift.getKey());
            gifts.add(map("giftType", gift.getKey(), "giftNum", gift.getValue(), "giftName", known == null ? null : known.name));
        }
        boolean shown = c.viewer != null && !gifts.isEmpty();
        return map("giftPopup", shown ? gifts : new ArrayList<Object>(), "popupType", shown ? 1 : 0,
                "isOpenCheckins", c.viewer != null && store.checkins ? 1 : 0);
    }

    /** The published version when it is newer than the app's; nothing otherwise. */
    Object newerVersion(Call c) {
        Store.Release release = store.release;
        if (release == null || release.version <= c.i("version", 0)) {
            return null;
        }
        return map("version", String.valueOf(release.version), "title", "Version " + release.version,
                "updateMessage", release.message,
                "updateUrl", url(release.file), "md5sum", release.md5, "isForceUpdate", release.forced ? 1 : 0);
    }

    Object pushIds(Call c) {
        store.pushIds.put(c.p("devId"), new String[] {c.p("pushId"), c.p("channelId"), c.p("uid")});
        return null;
    }

    // ---- notices

    /** Notices of each type newer than the last the user pulled. */
    Object noticeCounts(Call c) {
        User u = c.viewer;
        int[] counts = new int[5];
        for (int type = 1; u != null && type <= 4; type++) {
            Long seen = u.seenNotices.get(type);
            for (Notice notice : store.notices(u.uid, type)) {
                counts[type] += seen == null || notice.id > seen ? 1 : 0;
            }
        }
        return map("likeN", counts[1], "commentN", counts[2], "fansN", counts[3], "noticeN", counts[4]);
    }

    /** pn is a notice id ("startId" for the newest); rn counts older ones, or newer ones when negative. */
    Object noticeList(Call c) {
        User u = c.viewer;
        int type = c.i("infoType", 0);
        List<Notice> all = u == null ? new ArrayList<Notice>() : store.notices(u.uid, type);
        String cursor = c.p("pn");
        int rn = c.i("rn", 30);
        List<Notice> list = new ArrayList<Notice>();
        if (cursor == null || !cursor.matches("\\d+")) {
            list = first(all, Math.abs(rn));
            if (!all.isEmpty()) {
                u.seenNotices.put(type, all.get(0).id);
            }
        } else {
            long id = Long.parseLong(cursor);
            for (Notice notice : all) {
                if (rn >= 0 ? notice.id < id : notice.id > id) {
                    list.add(notice);
                }
            }
            list = rn >= 0 ? first(list, rn) : page(list, list.size() + rn, -rn);
        }
        List<Object> info = new ArrayList<Object>();
        for (Notice notice : list) {
            Pic p = store.pic(notice.pid);
            info.add(map("id", String.valueOf(notice.id), "infoType", String.valueOf(notice.infoType),
                    "behiveType", String.valueOf(notice.behiveType), "behiveTime", String.valueOf(notice.time),
                    "userInfo", user(notice.from, u),
                    "srcContent", map("message", notice.text, "text", notice.text),
                    "destContent", map("text", p == null ? null : new com.google.gson.Gson().toJson(album(p, u)))));
        }
        return map("info", info, "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
    }

    // ---- gifts and diamonds

    Object wealth(Call c) {
        User u = c.viewer;
        List<Object> gifts = new ArrayList<Object>();
        for (Store.Gift gift : store.gifts) {
            gifts.add(map("giftType", gift.type, "giftCost", gift.cost, "giftName", gift.name, "isFree", gift.cost == 0 ? 1 : 0));
        }
        return map("wealth", wealth(u), "giftInfo", gifts, "discountSign", "");
    }

    /** The diamonds of the gift go from the giver to the owner of the video. */
    Object sendGift(Call c) {
        User u = account(c);
        Pic p = video(c.p("vid"));
        Store.Gift gift = store.gift(c.i("gifttype", -1));
        if (gift == null) {
            throw new Refusal(NOT_APPROVED);
        }
        if (u.diamond < gift.cost) {
            throw new Refusal(NOT_ENOUGH_DIAMONDS, map("wealth", wealth(u)));
        }
        u.diamond -= gift.cost;
        store.user(p.owner).balance += gift.cost;
        Map<Integer, Integer> given = p.gifts.get(u.uid);
        if (given == null) {
            given = new LinkedHashMap<Integer, Integer>();
            p.gifts.put(u.uid, given);
        }
        given.put(gift.type, given.containsKey(gift.type) ? given.get(gift.type) + 1 : 1);
        List<Object> list = contributions(giftsFor(p.owner, p.pid), null);
        return map("wealth", wealth(u), "giftContrTotalNum", list.size(), "giftContrList", first(list, 10));
    }

    /** Giver -> gift type -> number, over one video of the owner (by its video or picture id), or all of them. */
    Map<String, Map<Integer, Integer>> giftsFor(String owner, String vid) {
        Map<String, Map<Integer, Integer>> all = new LinkedHashMap<String, Map<Integer, Integer>>();
        for (Pic p : store.pics.values()) {
            if (p.owner != null && p.owner.equals(owner) && (empty(vid) || vid.equals(p.pid) || vid.equals(p.videoId))) {
                for (Map.Entry<String, Map<Integer, Integer>> giver : p.gifts.entrySet()) {
                    Map<Integer, Integer> sum = all.get(giver.getKey());
                    if (sum == null) {
                        sum = new LinkedHashMap<Integer, Integer>();
                        all.put(giver.getKey(), sum);
                    }
                    for (Map.Entry<Integer, Integer> gift : giver.getValue().entrySet()) {
                        sum.put(gift.getKey(), (sum.containsKey(gift.getKey()) ? sum.get(gift.getKey()) : 0) + gift.getValue());
                    }
                }
            }
        }
        return all;
    }

    /** The givers, the most diamonds first. */
    List<Object> contributions(final Map<String, Map<Integer, Integer>> gifts, Call c) {
        List<String> givers = new ArrayList<String>(gifts.keySet());
        java.util.Collections.sort(givers, new java.util.Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return worth(gifts.get(b)) - worth(gifts.get(a));
            }
        });
        List<Object> list = new ArrayList<Object>();
        for (String giver : c == null ? givers : page(givers, c)) {
            List<Object> giftInfo = new ArrayList<Object>();
            for (Map.Entry<Integer, Integer> gift : gifts.get(giver).entrySet()) {
                Store.Gift known = store.gift(gift.getKey());
                giftInfo.add(map("giftType", gift.getKey(), "giftNum", gift.getValue(), "giftName", known == null ? null : known.name));
            }
            list.add(map("userInfo", user(giver, c == null ? null : c.viewer), "giftInfo", giftInfo));
        }
        return list;
    }

    int worth(Map<Integer, Integer> given) {
        int sum = 0;
        for (Map.Entry<Integer, Integer> gift : given.entrySet()) {
            Store.Gift known = store.gift(gift.getKey());
            sum += (known == null ? 0 : known.cost) * gift.getValue();
        }
        return sum;
    }

    /** The face camera's face changes (type 2), each with its picture's MD5; no other stickers. */
    List<Object> faceChanges(int type) {
        List<Object> list = new ArrayList<Object>();
        for (Store.Face face : type == 2 ? store.faces : new ArrayList<Store.Face>()) {
            try {
                byte[] md5 = java.security.MessageDigest.getInstance("MD5").digest(store.files.get(face.file).bytes);
                list.add(map("name", face.name, "type", type, "mode", face.mode, "picUrl", url(face.file),
                        "picMd5", String.format("%032x", new java.math.BigInteger(1, md5))));
            } catch (java.security.NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
        return list;
    }

    Object goods(Call c) {
        User u = c.viewer;
        List<Object> list = new ArrayList<Object>();
        for (Store.Goods goods : store.goods) {
            list.add(map("goodsId", goods.id, "goodsName", goods.name, "amount", goods.amount, "unitCount", goods.diamonds));
        }
        return map("wealth", wealth(u), "goodsList", list);
    }

    /** An order for the goods; paying goes through the wallet, and no diamonds are credited here. */
    Object order(Call c) {
        User u = account(c);
        for (Store.Goods goods : store.goods) {
            if (goods.id.equals(c.p("goodsId"))) {
                long now = System.currentTimeMillis() / 1000;
                return map("orderInfo", map("orderId", store.id(), "payAmount", goods.amount, "originalAmount", goods.amount,
                        "title", goods.name, "itemInfo", goods.name, "passuid", u.uid,
                        "orderCreateTime", String.valueOf(now), "orderExpireTime", String.valueOf(now + 1800)));
            }
        }
        throw new Refusal(NOT_APPROVED);
    }
}
