/*
 * Checks that SessionRepositoryImpl keeps its state in SessionLocalSource. Each new instance built
 * on the same Application must read back what an earlier instance saved, and setState must also
 * reach observers.
 */
package cn.alveria.data.repository.session;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import cn.alveria.data.repository.session.local.SessionLocalSource;
import cn.alveria.domain.account.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The session and login state survive a restart, and a state the network layer reports (session
 * expired) reaches observers and storage.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionRepositoryTest {

    @Test
    public void sessionSurvivesRestartAndExpiryIsPublished() {
        Application app = RuntimeEnvironment.getApplication();
        SessionRepositoryImpl repository = new SessionRepositoryImpl(new SessionLocalSource(app));
        // 0 on fresh storage, before anything is saved. The later values 1 and 2 are just distinct
        // states that the test follows.
        assertEquals(0, repository.getLoginState());
        repository.saveSession(new Account("u42", "t-1"));
        repository.setLoginState(1);

        // A second repository over a new SessionLocalSource plays the restart, and it can only see
        // the values through storage.
        SessionRepositoryImpl restarted = new SessionRepositoryImpl(new SessionLocalSource(app));
        assertEquals("u42", restarted.getUserId());
        assertEquals("t-1", restarted.getSession().getToken());
        assertEquals(1, restarted.getLoginState());

        // setState must both publish, so the first blocking item is 2, and write through, as the
        // third instance built below shows.
        restarted.setState(2);
        assertEquals(Integer.valueOf(2), restarted.observeLoginState().blockingFirst());
        assertEquals(2, new SessionRepositoryImpl(new SessionLocalSource(app)).getLoginState());
    }
}
