package destiny.photogride;

import android.app.Activity;

public class Share_Activity extends Activity {
}
