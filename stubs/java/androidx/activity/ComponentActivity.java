// Stand-in for androidx ComponentActivity: an Activity with the activity result API. A registered contract's
// launch starts its Intent (or asks for permissions) and the result reaches the callback.
package androidx.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.b_2;
import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;
import java.util.List;

public class ComponentActivity extends Activity {
    static final String ACTION_REQUEST_PERMISSIONS = "androidx.activity.result.contract.action.REQUEST_PERMISSIONS";
    static final String EXTRA_PERMISSIONS = "androidx.activity.result.contract.extra.PERMISSIONS";
    static final String EXTRA_PERMISSION_GRANT_RESULTS = "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS";
    private static final int FIRST_REQUEST_CODE = 0xF000;
    private final List<Registration> registrations = new ArrayList<>();

    private static final class Registration {
        final ActivityResultContract contract;
        final b_2 callback;

        Registration(ActivityResultContract contract, b_2 callback) {
            this.contract = contract;
            this.callback = callback;
        }
    }

    /**
     * Request codes here run from 0xF000 in registration order, and registering is allowed at any
     * time. This is unlike androidx, whose registry picks its own codes and throws if a component
     * registers after it has started.
     */
    public final <I, O> ActivityResultLauncher<I> registerForActivityResult(ActivityResultContract<I, O> contract, b_2 callback) {
        final Registration registration = new Registration(contract, callback);
        registrations.add(registration);
        final int requestCode = FIRST_REQUEST_CODE + registrations.size() - 1;
        return new ActivityResultLauncher<I>() {
            @Override
            public void launch(I input) {
                // In this stub a known synchronous result reaches the callback at once, whereas
                // androidx posts its delivery to the main thread.
                Object known = registration.contract.getSynchronousResult(ComponentActivity.this, input);
                if (known != null) {
                    registration.callback.c(known);
                    return;
                }
                Intent intent = registration.contract.createIntent(ComponentActivity.this, input);
                if (ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                    requestPermissions(intent.getStringArrayExtra(EXTRA_PERMISSIONS), requestCode);
                } else {
                    startActivityForResult(intent, requestCode);
                }
            }
        };
    }

    /** Shrunk registerForActivityResult (callback first). */
    public final <I, O> ActivityResultLauncher<I> n0(b_2 callback, ActivityResultContract<I, O> contract) {
        return registerForActivityResult(contract, callback);
    }

    private Registration registrationFor(int requestCode) {
        int index = requestCode - FIRST_REQUEST_CODE;
        return index >= 0 && index < registrations.size() ? registrations.get(index) : null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Registration registration = registrationFor(requestCode);
        if (registration != null) {
            registration.callback.c(registration.contract.parseResult(resultCode, data));
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Registration registration = registrationFor(requestCode);
        if (registration != null) {
            Intent data = new Intent().putExtra(EXTRA_PERMISSIONS, permissions).putExtra(EXTRA_PERMISSION_GRANT_RESULTS, grantResults);
            registration.callback.c(registration.contract.parseResult(Activity.RESULT_OK, data));
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
