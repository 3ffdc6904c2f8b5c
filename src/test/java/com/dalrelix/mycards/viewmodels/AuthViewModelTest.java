package com.dalrelix.mycards.viewmodels;

import static org.junit.Assert.assertEquals;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Sign-in failures as AuthViewModel reports them to the sign-in screen. */
@RunWith(RobolectricTestRunner.class)
public class AuthViewModelTest {
    private final ListTestSupport list = new ListTestSupport();
    private final AuthViewModel viewModel = new AuthViewModel(list.app);

    @After
    public void tearDown() {
        list.tearDown();
    }

    @Test
    public void failuresReportTheirErrorCodes() {
        viewModel.createAccount("bob@example.com", "secret12");
        FirebaseAuth.getInstance().b();

        viewModel.signInWithEmail("bob@example.com", "wrong");
        assertEquals(Arrays.asList(false, 7), Arrays.asList(viewModel.getAuthSucceeded().getValue(), viewModel.getErrorCode().getValue()));
        viewModel.sendPasswordReset("nobody@example.com");
        assertEquals(8, (int) viewModel.getErrorCode().getValue());
        viewModel.createAccount("bob@example.com", "other123");
        assertEquals(1, (int) viewModel.getErrorCode().getValue());
    }
}
