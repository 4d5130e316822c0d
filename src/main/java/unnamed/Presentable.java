/*
 * Contract for something that exposes a DataSink presenter and can be refreshed.
 */
package unnamed;

public interface Presentable {
    DataSink getPresenter();
    void refresh();
}
