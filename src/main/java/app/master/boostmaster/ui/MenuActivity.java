/*
 * A ScreenActivity with nothing added: just its title and back control.
 */
package app.master.boostmaster.ui;

public class MenuActivity extends ScreenActivity {
}
