package com.dormetec.fenteria.mainactivity

private fun MainActivity.refreshNavigation() {
    navigationController?.setupNavigationView()

    selectFirstMenuItem()
}
