// Stand-in for androidx AppCompatActivity: Activity -> ComponentActivity -> FragmentActivity -> AppCompatActivity.
package androidx.appcompat.app;

public class AppCompatActivity extends c_2 {
}
