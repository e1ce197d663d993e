package cn.alveria.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started once by DfaceApplication in the main process. It offers no binding and holds no state,
 * so each start request ends the service again.
 */
public class DeviceStatusService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
