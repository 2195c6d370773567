package stubserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The stand-in backend's whole state, in memory. Not thread-safe: ApiServer serialises access. */
final class Model {

    static final class User {
        String uid, mobile, passwordHash, sns, nick, desc = "", sex = "unknown";
        String avatar;            // image id on this server, or an absolute URL; null = default avatar
        String clientId, imUid, imToken;
    }

    static final class Session {
        String id, deviceId, refreshToken, clientId;
        String uid;                                            // logged-in user, or null
        final Map<String, String> imageCodes = new HashMap<>(); // captcha type -> pending code
    }

    static final class Token {
        final Session session; final long expiresAt;
        Token(Session session, long expiresAt) { this.session = session; this.expiresAt = expiresAt; }
    }

    static final class Note {
        String id, authorUid, content, contentType;
        List<String> imageIds = new ArrayList<>();
        String audioId;           // seed audio notes: id in audios; null = no audio
        Integer collectionId;
        long created;
        boolean deleted;
        int views;
        final Set<String> favoritedBy = new LinkedHashSet<>(), collectedBy = new LinkedHashSet<>();
    }

    static final class Comment {
        String id, noteId, authorUid, content, parentId, atUid;
        long created;
        boolean deleted;
        final Set<String> favoritedBy = new LinkedHashSet<>();
    }

    static final class Topic {
        int id; String title, desc, cover; boolean today; int views;
    }

    static final class Image {
        final byte[] data; final String type, owner;
        Image(byte[] data, String type, String owner) { this.data = data; this.type = type; this.owner = owner; }
    }

    static final class Follow {
        final String follower, followee;
        Follow(String follower, String followee) { this.follower = follower; this.followee = followee; }
    }

    static final class SmsCode {
        final String code; final long expiresAt; boolean used;
        SmsCode(String code, long expiresAt) { this.code = code; this.expiresAt = expiresAt; }
    }

    final SecureRandom random = new SecureRandom();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Token> tokens = new HashMap<>();          // access token -> session (old tokens stay valid)
    final Map<String, Session> refreshTokens = new HashMap<>();
    final Map<String, Note> notes = new LinkedHashMap<>();      // creation order
    final Map<String, Comment> comments = new LinkedHashMap<>();
    final Map<Integer, Topic> topics = new LinkedHashMap<>();
    final Map<String, Image> images = new HashMap<>();
    final Map<String, Image> audios = new HashMap<>();          // seed sounds (WAV), served at /audio/<id>
    final List<Follow> follows = new ArrayList<>();             // creation order
    final Map<String, SmsCode> smsCodes = new HashMap<>();      // "mobile|verify_type" -> code
    final Map<String, String> lastSms = new HashMap<>();        // mobile -> last issued code
    final Map<String, List<Long>> smsSent = new HashMap<>();    // mobile -> send times (captcha trigger)
    final Map<String, Integer> loginFailures = new HashMap<>(); // mobile -> failed logins in a row
    final Map<String, String> lastImageCode = new HashMap<>();  // captcha type -> last issued code
    final List<Object> complaints = new ArrayList<>();
    private int nextUid = 10001, nextSession = 1, nextNote = 1, nextComment = 1, nextImage = 1;

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    String digits(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) s.append(random.nextInt(10));
        return s.toString();
    }

    Session newSession() {
        Session s = new Session();
        s.id = "s" + nextSession++;
        s.refreshToken = "rt_" + hex(16);
        refreshTokens.put(s.refreshToken, s);
        return s;
    }

    User newUser(String nick) {
        User u = new User();
        u.uid = String.valueOf(nextUid++);
        u.nick = nick;
        users.put(u.uid, u);
        return u;
    }

    Note newNote() { Note n = new Note(); n.id = String.valueOf(nextNote++); notes.put(n.id, n); return n; }

    Comment newComment() { Comment c = new Comment(); c.id = String.valueOf(nextComment++); comments.put(c.id, c); return c; }

    String addImage(byte[] data, String type, String owner) {
        String id = "u" + (nextImage++) + hex(4);
        images.put(id, new Image(data, type, owner));
        return id;
    }

    User userByMobile(String mobile) {
        for (User u : users.values()) if (mobile.equals(u.mobile)) return u;
        return null;
    }

    User userBySns(String key) {
        for (User u : users.values()) if (key.equals(u.sns)) return u;
        return null;
    }

    /** By uid, or by the IM uid the client bound (MsgFragment asks about IM user ids). */
    User userByUidOrIm(String id) {
        User u = users.get(id);
        if (u != null) return u;
        for (User x : users.values()) if (id.equals(x.imUid)) return x;
        return null;
    }

    /** Live notes, newest first. */
    List<Note> liveNotes() {
        List<Note> out = new ArrayList<>();
        for (Note n : notes.values()) if (!n.deleted) out.add(n);
        Collections.reverse(out);
        return out;
    }

    List<Note> notesInTopic(int topicId) {
        List<Note> out = new ArrayList<>();
        for (Note n : liveNotes()) if (n.collectionId != null && n.collectionId == topicId) out.add(n);
        return out;
    }

    /** Distinct authors of a topic's notes, most recent first. */
    List<User> participants(int topicId) {
        Set<String> uids = new LinkedHashSet<>();
        for (Note n : notesInTopic(topicId)) uids.add(n.authorUid);
        List<User> out = new ArrayList<>();
        for (String uid : uids) out.add(users.get(uid));
        return out;
    }

    /** Live comments of a note, newest first. */
    List<Comment> commentsOf(String noteId) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : comments.values()) if (!c.deleted && c.noteId.equals(noteId)) out.add(c);
        Collections.reverse(out);
        return out;
    }

    boolean follows(String follower, String followee) {
        for (Follow f : follows) if (f.follower.equals(follower) && f.followee.equals(followee)) return true;
        return false;
    }

    /** Users that uid follows (fans=false) or that follow uid (fans=true), newest follow first. */
    List<User> followList(String uid, boolean fans) {
        List<User> out = new ArrayList<>();
        for (int i = follows.size() - 1; i >= 0; i--) {
            Follow f = follows.get(i);
            if (fans ? f.followee.equals(uid) : f.follower.equals(uid)) out.add(users.get(fans ? f.follower : f.followee));
        }
        return out;
    }
}
