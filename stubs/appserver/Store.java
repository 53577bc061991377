// Part of the working replacement of the app's own server (see AppServer): the state it keeps,
// loaded from the seed beside it, and the rules that change it.
package appserver;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/** Users, pictures and everything done to them, in memory; ids are numbers counted up. */
public class Store {

    public static class User {
        public String uid;
        public String userName;
        public String portrait;
        public String summary;
        public String sex = "0";
        public String birthday;
        public String province;
        public String city;
        public String tags;
        public int typeId;
        public String typeName;
        public int emotion;
        /** 1: a normal user, as every account here is; the app counts any other value a guest. */
        public int userType = 1;
        /** 1: forbidden to act. */
        public int status;
        public String mobile;
        public String bduss;
        /** The account's password on the IM service. */
        public String hiToken;
        public long createTime;
        public int diamond;
        public int balance;
        /** 1: may pick a video of their own to publish, as a seed or new account may. */
        public int urlUpload = 1;
        final Set<String> follows = new LinkedHashSet<String>();
        final Set<String> favourites = new LinkedHashSet<String>();
        final Set<String> subscriptions = new LinkedHashSet<String>();
        final Set<String> blocked = new LinkedHashSet<String>();
        final Set<String> notRecommended = new LinkedHashSet<String>();
        /** The phone numbers of the user's uploaded contacts. */
        List<String> contacts = new ArrayList<String>();
        final Map<Integer, Integer> switches = new HashMap<Integer, Integer>();
        /** The newest notice id of each type that the user has seen counted. */
        final Map<Integer, Long> seenNotices = new HashMap<Integer, Long>();
        long lastComment;
    }

    /** A picture, or a video (type 1) whose file is the cover. */
    public static class Pic {
        public String pid;
        public String setId;
        public int seq;
        public String owner;
        public int type;
        public String file;
        public int width;
        public int height;
        public String desc;
        public String location;
        public String city;
        public List<String> tags = new ArrayList<String>();
        public String campaign;
        public long time;
        public int original;
        public String videoFile;
        public String videoId;
        public int duration;
        public String gaussFile;
        /** The page a picture taken from the web comes from; such a picture has no owner. */
        public String source;
        /** Praises of the older app, which has no accounts. */
        int praises;
        /** The address of a video given by link. */
        String link;
        boolean deleted;
        boolean published = true;
        final Set<String> likes = new LinkedHashSet<String>();
        final List<Comment> comments = new ArrayList<Comment>();
        /** Giver -> gift type -> number given. */
        final Map<String, Map<Integer, Integer>> gifts = new LinkedHashMap<String, Map<Integer, Integer>>();
    }

    public static class Comment {
        String id;
        String pid;
        String uid;
        String replyUid;
        String text;
        long time;
        int type;
        int giftType;
        int giftNum;
    }

    public static class Notice {
        long id;
        String to;
        String from;
        /** 1 like, 2 comment, 3 fans, 4 notice. */
        int infoType;
        /** 0 like, 1 comment, 10 reply, 5 follow. */
        int behiveType;
        String pid;
        String text;
        long time;
    }

    public static class Campaign {
        public String id;
        public String name;
        public String desc;
        public String tags;
        public String image;
        public int width;
        public int height;
        /** The template of its promo web page; without one the campaign opens its own screen. */
        public String template;
    }

    /** A home tab: type 0 hot, 1 city, 2 tag, 3 web page. */
    public static class Tab {
        public String tagName;
        public String querySign;
        public int type;
        public String url;
    }

    public static class Gift {
        public int type;
        public String name;
        public int cost;
    }

    public static class Goods {
        public String id;
        public String name;
        public String amount;
        public int diamonds;
    }

    /** A face change of the face camera: its picture, laid over the face the camera finds. */
    public static class Face {
        public String name;
        public int mode;
        public String file;
    }

    public static class Song {
        public String id;
        public String title;
        public String artist;
        public String album;
        public String tag;
        public int duration;
        /** The song's audio; the seed's placeholder tone when the seed names none. */
        public String file;
    }

    /** A channel of the older app: a name and the tag whose pictures it shows. */
    public static class Channel {
        public String name;
        public String tag;
    }

    /** The older app's newest release, and the picture its start screen shows. */
    public static class OldApp {
        public int version;
        public String versionName;
        public String splash;
    }

    /** A version of the app that the service published; offered to older apps. */
    static class Release {
        int version;
        String message;
        boolean forced;
        String file;
        String md5;
    }

    /** A splash picture and its text, shown from begin to end (seconds). */
    static class Splash {
        String file;
        String text;
        long begin;
        long end;
    }

    /** The seed file's layout. */
    static class Seed {
        List<User> users;
        List<Pic> pictures;
        List<String[]> follows;
        List<Campaign> campaigns;
        List<Tab> tabs;
        /** The numbers that users bound. */
        Map<String, String> mobiles;
        Map<String, String> dnsSwitches;
        Map<String, List<String>> dnsGroups;
        List<Gift> gifts;
        List<Goods> goods;
        List<Song> songs;
        List<Face> faces;
        List<Channel> channels;
        OldApp oldApp;
    }

    static class File {
        final byte[] bytes;
        final String type;

        File(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    /** A video sent in parts. */
    static class Upload {
        String setId;
        String videoId;
        final Map<Integer, byte[]> parts = new TreeMap<Integer, byte[]>();
    }

    final Map<String, User> users = new LinkedHashMap<String, User>();
    /** Newest last. */
    final Map<String, Pic> pics = new LinkedHashMap<String, Pic>();
    final Map<String, Comment> comments = new HashMap<String, Comment>();
    final List<Notice> notices = new ArrayList<Notice>();
    final List<Campaign> campaigns;
    final List<Tab> tabs;
    /** The DNS proxy's switches (imgapp, hiphotos, bos: "1" on) and the hosts of each domain group. */
    final Map<String, String> dnsSwitches;
    final Map<String, List<String>> dnsGroups;
    final List<Gift> gifts;
    final List<Goods> goods;
    final List<Song> songs;
    final List<Face> faces;
    final List<Channel> channels;
    final OldApp oldApp;
    final Map<String, Integer> searches = new LinkedHashMap<String, Integer>();
    /** Feedback sent from the older app: its content, the contact given and the device's details. */
    final List<Map<String, List<String>>> feedback = new ArrayList<Map<String, List<String>>>();
    final Map<String, File> files = new HashMap<String, File>();
    final Map<String, Upload> uploads = new HashMap<String, Upload>();
    /** The newest version published, none at first. */
    Release release;
    final List<Splash> splashes = new ArrayList<Splash>();
    /** Gift type -> number that the home's popup shows signed-in users; no popup when empty. */
    final Map<Integer, Integer> popup = new LinkedHashMap<Integer, Integer>();
    /** Whether the check-in page is open. */
    boolean checkins;
    /** Device id -> the push service's user id and channel id for it, and the uid it was sent with. */
    final Map<String, String[]> pushIds = new HashMap<String, String[]>();
    private long nextId = 1000;

    Store() {
        Seed seed = new Gson().fromJson(new InputStreamReader(resource("seed.json"), java.nio.charset.StandardCharsets.UTF_8), Seed.class);
        campaigns = seed.campaigns;
        tabs = seed.tabs;
        dnsSwitches = seed.dnsSwitches;
        dnsGroups = seed.dnsGroups;
        gifts = seed.gifts;
        goods = seed.goods;
        songs = seed.songs;
        faces = seed.faces;
        channels = seed.channels;
        oldApp = seed.oldApp;
        oldApp.splash = seedFile(oldApp.splash);
        long now = System.currentTimeMillis() / 1000;
        for (User user : seed.users) {
            user.portrait = seedFile(user.portrait);
            user.mobile = seed.mobiles.get(user.uid);
            user.createTime = now;
            users.put(user.uid, user);
        }
        for (Campaign campaign : campaigns) {
            campaign.image = seedFile(campaign.image);
        }
        for (Song song : songs) {
            song.file = seedFile(song.file == null ? "song-tone.mp3" : song.file);
        }
        for (Face face : faces) {
            face.file = seedFile(face.file);
        }
        // Seed times count back from now, an hour apart, the last picture newest.
        int age = seed.pictures.size();
        for (Pic pic : seed.pictures) {
            pic.pid = id();
            pic.setId = pic.pid;
            pic.file = seedFile(pic.file);
            if (pic.type == 1) {
                // as a video sent in parts: its own video id
                pic.videoId = id();
                pic.videoFile = seedFile(pic.videoFile);
                files.put(pic.videoFile, new File(files.get(pic.videoFile).bytes, "video/mp4"));
            }
            pic.time = now - 3600L * age--;
            pics.put(pic.pid, pic);
        }
        for (String[] follow : seed.follows) {
            users.get(follow[0]).follows.add(follow[1]);
        }
    }

    private static InputStream resource(String name) {
        return Store.class.getResourceAsStream("seed/" + name);
    }

    /** Stores a placeholder file of the seed under its name, once. */
    private String seedFile(String name) {
        if (name != null && !files.containsKey(name)) {
            try {
                files.put(name, new File(read(resource(name)), name.endsWith(".mp3") ? "audio/mpeg" : "image/png"));
            } catch (IOException e) {
                throw new IllegalStateException("seed file " + name, e);
            }
        }
        return name;
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    synchronized String id() {
        return String.valueOf(++nextId);
    }

    String putFile(byte[] bytes, String type) {
        String id = id();
        files.put(id, new File(bytes, type));
        return id;
    }

    /** Everyone who has made an account here; a guest (a device id) is not one. */
    User user(String uid) {
        return uid == null ? null : users.get(uid);
    }

    User userByToken(String bduss) {
        for (User user : users.values()) {
            if (bduss.equals(user.bduss)) {
                return user;
            }
        }
        return null;
    }

    User newUser(String bduss) {
        User user = new User();
        user.uid = id();
        user.bduss = bduss;
        user.hiToken = id();
        user.createTime = System.currentTimeMillis() / 1000;
        users.put(user.uid, user);
        return user;
    }

    /** The user with this name, other than except. */
    User named(String name, User except) {
        for (User user : users.values()) {
            if (user != except && name.equals(user.userName)) {
                return user;
            }
        }
        return null;
    }

    Pic pic(String pid) {
        return pid == null ? null : pics.get(pid);
    }

    Pic video(String vid) {
        for (Pic p : pics.values()) {
            if (vid != null && vid.equals(p.videoId)) {
                return p;
            }
        }
        return null;
    }

    /** Published pictures shown in lists, newest first: the first picture of each set. */
    List<Pic> covers() {
        List<Pic> list = new ArrayList<Pic>();
        for (Pic pic : pics.values()) {
            if (pic.published && !pic.deleted && pic.seq == 0) {
                list.add(0, pic);
            }
        }
        return list;
    }

    List<Pic> set(String setId) {
        List<Pic> list = new ArrayList<Pic>();
        for (Pic pic : pics.values()) {
            if (setId.equals(pic.setId) && !pic.deleted) {
                list.add(pic);
            }
        }
        return list;
    }

    List<Pic> coversOf(String uid) {
        List<Pic> list = new ArrayList<Pic>();
        for (Pic pic : covers()) {
            if (pic.owner != null && pic.owner.equals(uid)) {
                list.add(pic);
            }
        }
        return list;
    }

    List<User> fans(String uid) {
        List<User> list = new ArrayList<User>();
        for (User user : users.values()) {
            if (user.follows.contains(uid)) {
                list.add(user);
            }
        }
        return list;
    }

    /** 0 none, 1 following, 2 following each other. */
    int myFollow(User viewer, String uid) {
        if (viewer == null || !viewer.follows.contains(uid)) {
            return 0;
        }
        User other = users.get(uid);
        return other != null && other.follows.contains(viewer.uid) ? 2 : 1;
    }

    /** A notice for the other user, unless they act on their own or switched this type off. */
    void notice(String to, String from, int infoType, int behiveType, String pid, String text) {
        User user = users.get(to);
        if (user == null || to.equals(from) || Integer.valueOf(0).equals(user.switches.get(infoType))) {
            return;
        }
        Notice notice = new Notice();
        notice.id = Long.parseLong(id());
        notice.to = to;
        notice.from = from;
        notice.infoType = infoType;
        notice.behiveType = behiveType;
        notice.pid = pid;
        notice.text = text;
        notice.time = System.currentTimeMillis() / 1000;
        notices.add(notice);
    }

    /** The user's notices of a type, newest first. */
    List<Notice> notices(String uid, int infoType) {
        List<Notice> list = new ArrayList<Notice>();
        for (Notice notice : notices) {
            if (notice.to.equals(uid) && notice.infoType == infoType) {
                list.add(0, notice);
            }
        }
        return list;
    }

    void searched(String word) {
        if (word != null && word.trim().length() > 0) {
            Integer count = searches.get(word.trim());
            searches.put(word.trim(), count == null ? 1 : count + 1);
        }
    }

    /** Searched words, most searched first. */
    List<Map.Entry<String, Integer>> hotSearches() {
        List<Map.Entry<String, Integer>> list = new ArrayList<Map.Entry<String, Integer>>(searches.entrySet());
        java.util.Collections.sort(list, new java.util.Comparator<Map.Entry<String, Integer>>() {
            @Override
            public int compare(Map.Entry<String, Integer> a, Map.Entry<String, Integer> b) {
                return b.getValue() - a.getValue();
            }
        });
        return list;
    }

    Gift gift(int type) {
        for (Gift gift : gifts) {
            if (gift.type == type) {
                return gift;
            }
        }
        return null;
    }

    Campaign campaign(String id) {
        for (Campaign campaign : campaigns) {
            if (campaign.id.equals(id)) {
                return campaign;
            }
        }
        return null;
    }

    /** Whether text names the tag, the description, the location or the owner of the picture, in any case. */
    boolean matches(Pic pic, String text) {
        if (text == null || text.length() == 0) {
            return true;
        }
        User owner = users.get(pic.owner);
        boolean tagged = false;
        for (String tag : pic.tags) {
            tagged |= tag.equalsIgnoreCase(text);
        }
        return tagged || holds(pic.desc, text) || holds(pic.location, text) || owner != null && holds(owner.userName, text);
    }

    private static boolean holds(String value, String text) {
        return value != null && value.toLowerCase(java.util.Locale.ROOT).contains(text.toLowerCase(java.util.Locale.ROOT));
    }
}
