/*
 * Walks the full login flow. With no saved login, MainActivity opens LoginActivity. The test asks
 * for an image captcha, reads its answer from the stub server, requests an SMS code and fails once
 * with a wrong code. It then logs in with a fresh captcha and the real code. Success is judged by
 * the login screen finishing, MainActivity opening and LoginManager holding the user's pernr and
 * phone.
 */
package cn.dorretia.hr.eat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import cn.dorretia.hr.eat.AppTest;
import cn.dorretia.hr.eat.MainActivity;
import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.manager.LoginManager;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

public class LoginActivityTest extends AppTest {

    private static final String PHONE = "13800000001";

    /** Native graphics: the captcha is decoded as on a phone, from the downloaded file. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void logsInWithImageAndSmsCodes() {
        MainActivity main = start(MainActivity.class);
        // loggedInAs is not called here, so the main screen hands off to the login screen.
        LoginActivity login = next(main, LoginActivity.class);

        type(login.findViewById(R.id.check_phone_number), PHONE);
        click(login.findViewById(R.id.btn_getcode));
        waitFor("captcha", () -> login.findViewById(R.id.iv_getcode).getVisibility() == View.VISIBLE);
        // Visibility alone is not enough; the wait also needs the downloaded image set as a
        // BitmapDrawable before any code is typed.
        waitFor("captcha drawn", () -> ((ImageView) login.findViewById(R.id.iv_getcode)).getDrawable() instanceof BitmapDrawable);
        // captchaOf reads the answer the stub server issued for this phone, so the test does not
        // have to read the image.
        type(login.findViewById(R.id.et_img_code), server.captchaOf(PHONE));
        click(login.findViewById(R.id.send_check_code));
        waitForToast("手机验证码已发送");

        // A wrong SMS code: the server's message, and the login screen stays.
        type(login.findViewById(R.id.et_phone_code), "000000");
        click(login.findViewById(R.id.btn_login));
        waitForToast("手机验证码错误");
        // After the wrong code no activity is started and the login screen stays open.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());

        // The screen asked for a new captcha; with it and the SMS code the login succeeds.
        waitFor("new captcha", () -> server.captchaOf(PHONE) != null
                && login.findViewById(R.id.iv_getcode).getVisibility() == View.VISIBLE);
        type(login.findViewById(R.id.et_img_code), server.captchaOf(PHONE));
        type(login.findViewById(R.id.et_phone_code), server.smsCodeOf(PHONE));
        click(login.findViewById(R.id.btn_login));
        waitFor("main screen", () -> login.isFinishing());
        next(login, MainActivity.class);
        LoginManager loginManager = LoginManager.getInstance(login);
        // The expected pernr is the user the stub server ties to this phone number.
        assertEquals("10001", loginManager.getUserPernr());
        assertEquals(PHONE, loginManager.getPhoneNo());
    }
}
