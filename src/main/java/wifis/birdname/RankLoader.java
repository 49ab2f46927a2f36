/*
 * Fetches a ranking list from a scores server on a background thread, optionally uploading the
 * player's encrypted results first, and hands the list to the activity's handler. Callers get the
 * one shared instance, may call buildPayload to queue an upload, then call load with a ranking
 * type, which starts a new thread running run. The queued payload is handed over once under the
 * instance lock. The response is parsed under the parser's lock into the static results list, and
 * a Message tagged with the type is posted.
 */
package wifis.birdname;

import android.os.Message;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import wifis.screen.AwardScreen;
import wifis.screen.RankingBoard;
import wifis.totofull.TotoActivity;
import wifis.util.crypto.Encryptor;

public class RankLoader extends Thread {

    /**
     * 1 while a payload from buildPayload waits to be uploaded; run and release set it back to 0.
     */
    private byte state;
    private static RankLoader instance;

    private String topUrl = "http://scores.example/importdata/top10.jsp?top_type=";
    private String updateUrl = "http://scores.example/importdata/update_user.jsp?des=1";

    private String requestType;
    private XmlListParser parser;
    private ParserConfig params;
    /**
     * Encrypted values in fixed order: device id, user name, score, play time, kill, eat and hit
     * counts, user id; an entry is null where encrypt returned null.
     */
    private List pending;

    /**
     * Last parsed ranking, overwritten by each run and also sent as the message's obj.
     */
    public static List results;

    private RankLoader() {

        params = new ParserConfig();
        params.setRootTag("table");
        params.setItemTag("top_type");
        params.setFieldNames(new String[] { "name", "source", "from" });
        params.setAttrFields(new String[] { "mytop", "creatname" });

        parser = new XmlListParser(params);

    }

    public static synchronized RankLoader getInstance(RankingBoard parent) {

        if (instance == null)
            instance = new RankLoader();

        return instance;

    }

    /**
     * Returns null for null input, or when Encryptor throws after printing the stack trace.
     */
    private String encrypt(String data) {
        String result = null;
        if (data != null) {
            try {
                result = Encryptor.encrypt(data, "YOUR_KEY");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static void release() {
        if (instance != null) {
            instance.state = 0;
            Thread.interrupted();
            instance = null;
        }

    }

    /**
     * Each call replaces any earlier pending list; only the next run uploads it.
     */
    public void buildPayload() {

        state = 1;
        pending = new ArrayList();
        pending.add(encrypt(Config.getDeviceId()));
        pending.add(encrypt(Config.selectedUserName));
        pending.add(encrypt(String.valueOf(AwardScreen.totalScore)));
        pending.add(encrypt(String.valueOf(AwardScreen.playTime)));
        pending.add(encrypt(String.valueOf(AwardScreen.killCount)));
        pending.add(encrypt(String.valueOf(AwardScreen.eatCount)));
        pending.add(encrypt(String.valueOf(AwardScreen.hitCount)));
        pending.add(encrypt(Config.selectedUserId));

    }

    public synchronized void load(String type) {

        requestType = type;

        if (isAlive())
            stop();

        new Thread(this).start();

    }

    public void run() {

        String type;
        List upload = null;
        // Reading the type and taking the payload under the lock that load also holds means two
        // overlapping runs can't both upload the same list.
        synchronized (this) {
            type = requestType;
            // upload the pending user data once before fetching the ranking
            if (state == 1) {
                state = 0;
                upload = pending;
                pending = null;
            }
        }
        if (upload != null)
            HttpUploader.upload(upload, updateUrl);

        InputStream response = HttpClient.fetch(topUrl + type
                + "&user_name=" + Config.selectedUserId + "&user_code="
                + Config.getDeviceId());

        // Two loads' runs may overlap, and the parser keeps its list in a field, so one parse runs
        // at a time.
        Message msg = new Message();
        synchronized (parser) {
            results = parser.parse(response);
            msg.obj = results;
        }

        // arg1 codes the type: source 1, time 2, kill 3, eat 4, hit 5; any other type leaves it 0.
        msg.what = 1;
        if (type.equals("source"))
            msg.arg1 = 1;
        else if (type.equals("time"))
            msg.arg1 = 2;
        else if (type.equals("kill"))
            msg.arg1 = 3;
        else if (type.equals("eat"))
            msg.arg1 = 4;
        else if (type.equals("hit"))
            msg.arg1 = 5;
        TotoActivity.instance.loadingHelper.sendMessage(msg);

    }
}
