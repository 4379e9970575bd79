/*
 * Robolectric tests of the services tab of MainActivity and the screens its entries open. Each
 * test reaches a screen through the AppTest helpers (main, fromTab, click, type, waitFor) and then
 * checks its views, toasts, log lines and started activities. The store entry must only log a
 * failed callback, and the two in-development entries must only show a toast. In the FAQ list a
 * header must open nothing while an item opens its answer, and feedback must both toast and be
 * kept by TestServer. feedbackOf reads TestServer's private api and db fields by reflection, so
 * renaming either field breaks this test rather than the server.
 */
package com.cyrimex.xingxingll.meserv;

import android.view.View;

import com.cyrimex.xingxingll.AppTest;
import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.TestServer;
import com.cyrimex.xingxingll.module.main.MainActivity;
import com.cyrimex.xingxingll.module.main.services.AfterSaleActivity;
import com.cyrimex.xingxingll.module.main.services.CommonQuestionActivity;
import com.cyrimex.xingxingll.module.main.services.FeedbackActivity;
import com.cyrimex.xingxingll.module.main.services.QuestionDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ServicesTest extends AppTest {

    @Test
    public void storeRunsItsCallbackAndOpensNothingAndTwoEntriesAreInDevelopment() {
        // The services radio button is given to main, and shownTab(main).getView() is the view of
        // the tab now shown, which holds its entries.
        MainActivity main = main(R.id.rb_services);
        View tab = shownTab(main).getView();
        assertEquals("服务", text(tab, R.id.tv_title));
        click(tab, R.id.tv_store);
        // get(0) is the first line logged under MainServicesFragment, and it must begin with
        // "onFailure: ", showing that the store click reached its callback and that the callback
        // reported failure; an empty log makes get(0) throw, which fails the test.
        assertTrue(ShadowLog.getLogsForTag("MainServicesFragment").get(0).msg.startsWith("onFailure: "));
        // The failed store call must leave no activity started.
        assertNull(shadowOf(main).getNextStartedActivity());

        click(tab, R.id.tv_shopping);
        assertEquals("开发中，敬请期待", ShadowToast.getTextOfLatestToast());
        // Both entries show the same text, so the toast left by the first click is cleared here;
        // without the reset the next assertion would pass even if the maintains click showed
        // nothing.
        ShadowToast.reset();
        click(tab, R.id.tv_maintains);
        assertEquals("开发中，敬请期待", ShadowToast.getTextOfLatestToast());
        // Neither in-development entry may start a screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void afterSaleShowsTheTerms() {
        AfterSaleActivity screen = fromTab(R.id.rb_services, R.id.tv_maintain_list, AfterSaleActivity.class);
        assertEquals("售后服务", text(screen, R.id.tv_title));
        // Only the label is checked, so the number that follows it can change without breaking the
        // test.
        assertTrue(text(screen, R.id.tv_after_sale_tel).startsWith("服务监督电话："));
        assertTrue(text(screen, R.id.tv_not_repair_content).contains("已超过三包有效期"));
    }

    @Test
    public void faqItemOpensItsAnswerAndHeaderOpensNothing() {
        CommonQuestionActivity faq = fromTab(R.id.rb_services, R.id.tv_common_question, CommonQuestionActivity.class);
        View list = faq.findViewById(R.id.recycler_view);
        // The list is measured and laid out by hand at exactly 1080 by 4000 pixels, so that its
        // rows exist as laid-out views that find can reach by their text; the height leaves room
        // for both the header and the item searched below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        // "故障排除" is a section header: clicking it must start nothing, and idle() runs before the
        // check so that anything the click queued has had its turn.
        find(list, "故障排除").performClick();
        idle();
        assertNull(shadowOf(faq).getNextStartedActivity());

        find(list, "噪音过响").performClick();
        // Clicking an item must start QuestionDetailActivity; the detail screen is then opened
        // from that start, so its title and texts come from what the list passed on.
        QuestionDetailActivity detail = open(QuestionDetailActivity.class, started(faq, QuestionDetailActivity.class));
        assertEquals("噪音过响", text(detail, R.id.tv_title));
        assertTrue(text(detail, R.id.tv_question_content).startsWith("故障可能原因①箱体没放平"));
        // This answer carries a remark, so the remark container must be shown and its text must
        // start with the remark's own words.
        assertTrue(detail.findViewById(R.id.remark_container).isShown());
        assertTrue(text(detail, R.id.tv_remark_content).startsWith("下列现象并非故障"));
    }

    @Test
    public void feedbackCountsEnablesSendsAndTheServerKeepsIt() throws Exception {
        FeedbackActivity feedback = fromTab(R.id.rb_services, R.id.tv_feedback, FeedbackActivity.class);
        // The phone field opens already filled with the test user's username.
        assertEquals(TestServer.USERNAME, text(feedback, R.id.et_phone));

        click(feedback, R.id.tv_commit); // nothing typed yet: the button is off
        // No toast appears either, so the disabled button did nothing at all.
        assertNull(ShadowToast.getLatestToast());
        type(feedback, R.id.et_feedback, "温度显示偏高");
        // The counter reads the typed length over a limit of 140: "温度显示偏高" is six characters, so
        // it shows "6/140".
        assertEquals("6/140", text(feedback, R.id.tv_number));
        click(feedback, R.id.tv_commit);
        // Sending is asynchronous and the screen finishes once it succeeds, so the test waits for
        // isFinishing before it looks for the success toast.
        waitFor(feedback::isFinishing);
        assertEquals("反馈成功，感谢您的意见", ShadowToast.getTextOfLatestToast());

        // get(0) expects the first feedback kept for this user to be the one just sent, holding
        // the typed content and the phone taken from the form.
        JsonObject kept = feedbackOf(TestServer.USERNAME).get(0).getAsJsonObject();
        assertEquals("温度显示偏高", kept.get("content").getAsString());
        assertEquals(TestServer.USERNAME, kept.get("phone").getAsString());
    }

    /** The feedback the stand-in keeps for this user (it offers no reading of it, so it is read from its state). */
    private static JsonArray feedbackOf(String username) throws Exception {
        // TestServer.start() gives the running server; its private field api holds a db
        // JsonObject, and the "users" array in it is searched by username.
        Object api = field(TestServer.start(), "api");
        for (JsonElement user : ((JsonObject) field(api, "db")).getAsJsonArray("users")) {
            if (username.equals(user.getAsJsonObject().get("username").getAsString())) {
                return user.getAsJsonObject().getAsJsonArray("feedback");
            }
        }
        // A missing user fails the test with the username named, instead of returning null.
        throw new AssertionError("no user " + username);
    }

    /**
     * getDeclaredField looks only at the object's own runtime class, so a field declared in a
     * superclass throws NoSuchFieldException; setAccessible lets private fields be read.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
