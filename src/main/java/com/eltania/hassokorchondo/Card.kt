package com.eltania.hassokorchondo

/** One row of the home list: its picture as "drawable://<resource id>" and its title. */
class Card(val imgURL: String, val title: String)
