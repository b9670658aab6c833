/*
 * Adapts a three-argument callback to a ResultSink: whatever the arguments hold, it reports
 * Boolean.TRUE to the sink and returns A7.f_2.a.
 */
package app.ui3;

import app.callbacks.ResultSink;
import app.functions.ThreeArgFunction;

import com.dormetec.fenteria.custom_db.CustomUserDataDbHelper;

import java.util.List;

public final class BooleanListCallback implements ThreeArgFunction {
    public final ResultSink callback;

    public BooleanListCallback(ResultSink sink) {
        this.callback = sink;
    }

    @Override
    public final Object apply3(Object o, Object o2, Object o3) {
        ((Boolean) o).booleanValue();
        List list = (List) o2;
        CustomUserDataDbHelper.DbException e = (CustomUserDataDbHelper.DbException) o3;
        this.callback.accept(Boolean.TRUE);
        return A7.f_2.a;
    }
}
