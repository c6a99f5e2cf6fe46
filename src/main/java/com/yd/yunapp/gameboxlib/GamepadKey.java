/*
 * A fixed set of gamepad buttons, each carrying the integer code that getCode returns for it.
 */
package com.yd.yunapp.gameboxlib;

public enum GamepadKey
{
    GAMEPAD_DPAD_UP(103),
    GAMEPAD_DPAD_DOWN(108),
    GAMEPAD_DPAD_LEFT(105),
    GAMEPAD_DPAD_RIGHT(106),
    GAMEPAD_CENTER(28),
    GAMEPAD_BACK(158),
    GAMEPAD_HOME(172),
    GAMEPAD_MENU(127);

    int code;

    GamepadKey(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
