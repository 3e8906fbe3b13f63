// Stand-in for a network library's Callback (renamed package).
package network;

public interface Callback {
    void onError(Call call, Throwable error);

    void onNext(Call call, Response response);
}
