package com.dalrelix.mycards.viewmodels;

import static org.junit.Assert.assertEquals;

import androidx.core.util.Pair;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Sign-in steps as the sign-in screen asks AuthViewModel for them. */
@RunWith(RobolectricTestRunner.class)
public class AuthViewModelTest {
    private final ListTestSupport list = new ListTestSupport();
    private final AuthViewModel viewModel = new AuthViewModel(list.app);

    @After
    public void tearDown() {
        list.tearDown();
    }

    @Test
    public void accountIsCreatedFoundAndSignedInto() {
        viewModel.checkEmailExists("ann@example.com");
        assertEquals(Pair.create("ann@example.com", false), viewModel.getEmailCheckResult().getValue());

        viewModel.createAccount("ann@example.com", "secret12");
        assertEquals(true, viewModel.getAuthSucceeded().getValue());
        FirebaseAuth.getInstance().b();
        viewModel.checkEmailExists("ann@example.com");
        assertEquals(Pair.create("ann@example.com", true), viewModel.getEmailCheckResult().getValue());

        viewModel.signInWithEmail("ann@example.com", "secret12");
        assertEquals(Arrays.asList(true, null), Arrays.asList(viewModel.getAuthSucceeded().getValue(), viewModel.getProgressState().getValue()));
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
