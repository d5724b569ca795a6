[
  {
    "App_Info": {
      "app_name": "Diwali Video Maker",
      "app_id": "com.example.diwalivideomaker"
    },
    "Popup_Ads": [],
    "Trending_Apps": [
      {
        "app_name": "Photo Frames",
        "app_icon": "icons/app1.png",
        "app_id": "com.example.photoframes"
      },
      {
        "app_name": "Greeting Cards",
        "app_icon": "icons/app2.png",
        "app_id": "com.example.greetingcards"
      },
      {
        "app_name": "Music Slideshow",
        "app_icon": "icons/app3.png",
        "app_id": "com.example.musicslideshow"
      }
    ],
    "Flags": {
      "getStarted": {
        "value": 1,
        "Summary": "1: the splash shows the trending apps and Get Started; other values go straight on"
      },
      "show_rate": {
        "value": 1,
        "Summary": "Above 0: the template screen asks for a rating until the user rates"
      },
      "ads_type": {
        "value": "facebook",
        "Summary": "Ad network name"
      },
      "ads_priority": {
        "value": 1,
        "Summary": "0: no fullscreen ads; N: an ad on one call in every N"
      },
      "ads_sequence": {
        "value": "f,g",
        "Summary": "Fullscreen ad order: f Facebook, g Google, u Unity"
      }
    }
  }
]
