imageview1, ImageView
