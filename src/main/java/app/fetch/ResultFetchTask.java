package app.fetch;

import java.io.Serializable;
import java.util.Arrays;

import app.functions.ZeroArgFunction;
import com.dormetec.fenteria.player.InfographicApi;
import download.ApiClient;
import kotlin.Result;

/** 请求并解析数据，失败时以 Result.Failure 回报。 */
public final class ResultFetchTask implements ZeroArgFunction {

    public final long userId;
    public final InfographicApi player;

    public ResultFetchTask(final long id,
                           final InfographicApi player) {
        this.userId = id;
        this.player = player;
    }

    @Override
    public final Object invoke() {
        String baseUrl = ApiClient.baseUrl;
        // One-element argument array holding the decimal id; userId 42 fills the template with
        // "42".
        Object[] args = Arrays.copyOf(new Object[]{String.valueOf(userId)}, 1);
        Serializable response = ApiClient.request(String.format(ApiClient.playerUrlTemplate, args), false);
        Throwable throwable = Result.a(response);
        InfographicApi player = this.player;
        Result result;
        // A null throwable counts as success and the response is cast to String; a non-String
        // response throws ClassCastException here.
        if (throwable == null) {
            String body = (String) response;
            Object parsed = player.jsonParser.adapterFor(IdProvider.class).parse(body);
            result = new Result<>(parsed);
        } else {
            // Failures are wrapped rather than thrown, so invoke always returns a Result.
            Result.Failure failure = InfographicApi.toFailure(throwable);
            result = new Result<>(failure);
        }
        return result;
    }
}
