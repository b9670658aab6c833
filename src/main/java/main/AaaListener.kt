package main

import com.dormetec.fenteria.mainactivity.MainActivity

/** The activity AaaManager tells when the server's ad status changes. */
class AaaListener(val activity: MainActivity)
