// Stand-in for android.support.v7.app.ActionBarActivity (removed from appcompat-v7 26+): the old name of AppCompatActivity.
package android.support.v7.app;

/** @deprecated use {@link AppCompatActivity}. */
@Deprecated
public class ActionBarActivity extends AppCompatActivity {
}
