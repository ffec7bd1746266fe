/*
 * Stand-in for the ad engine's sign-in form (there is no sign-in service): the device counts as
 * registered, so the form is never needed.
 */
package unnamed;

import javax.microedition.lcdui.Form;

final class RegistrationForm extends Form {

    RegistrationForm() {
        super("Registration");
    }

    boolean isRegistered() {
        return true;
    }
}
