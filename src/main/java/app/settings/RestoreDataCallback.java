/*
 * Callback that finishes a pending restore. It receives a success flag, an error list and a
 * DbException, and emits ErrorRestoringTftData on the view model's errorEvents when success is
 * false. It then resumes the pending result with the success value.
 */
package app.settings;

import com.dormetec.fenteria.custom_db.CustomUserDataDbHelper;
import com.dormetec.fenteria.prefs.RestoreBackupError;
import com.dormetec.fenteria.prefs.RestoreBackupViewModel;

import app.coroutines.PendingResult;
import app.functions.ThreeArgFunction;
import app.runtime.Unit;

import java.util.List;

public final class RestoreDataCallback implements ThreeArgFunction {
    public final RestoreBackupViewModel viewModel;
    public final PendingResult callback;

    public RestoreDataCallback(RestoreBackupViewModel viewModel, PendingResult callback) {
        this.viewModel = viewModel;
        this.callback = callback;
    }

    @Override // app.functions.ThreeArgFunction
    public final Object apply3(Object obj, Object obj2, Object obj3) {
        // obj must be a non-null Boolean; unboxing null throws NullPointerException.
        Boolean success = (Boolean) obj;
        boolean booleanValue = success.booleanValue();
        List errors = (List) obj2;
        CustomUserDataDbHelper.DbException exception = (CustomUserDataDbHelper.DbException) obj3;
        if (!booleanValue) {
            this.viewModel.errorEvents.emit(RestoreBackupError.ErrorRestoringTftData.INSTANCE);
        }
        // Resume runs on success and failure alike, after any error event, so the waiting caller
        // continues in both cases.
        this.callback.resume(success, NoOpErrorHandler.INSTANCE);
        return Unit.INSTANCE;
    }
}
