package unnamed;

import android.location.Location;

/**
 * Подключение системы позиционирования
 */
public interface LocationSource {
    /**
     * Must be called before startUpdates so the source is connected.
     */
    void connect();

    /**
     * Отключение от системы местоположения
     */
    void disconnect();

    void startUpdates();

    void stopUpdates();

    /**
     * Получение актуальных координат пользоватлея
     */
    Location getLocation();
}
